/*
 * Builds plan-limit-reached messages from an action's label.
 */
package ui.labels

import network.exception.PlanLimitActionName

object Limits {

    object Limit {
        val name = Name
        val unlimited = Unlimited

        object Name {
            /**
             * A label of "exports" gives "Exports limit reached.". A first character that is
             * already uppercase or is not a letter is kept as it is.
             */
            val limitReachedFormatter: (actionName: PlanLimitActionName) -> String = { actionName ->
                actionName.label.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase() else it.toString()
                } + " limit reached."
            }
        }

        object Unlimited
    }

    val limit = Limit
}
