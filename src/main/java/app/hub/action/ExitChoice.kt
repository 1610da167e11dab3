/*
 * A closed set of three exit choices, each a singleton whose toString gives its name without the
 * Option suffix.
 */
package app.hub.action

sealed interface ExitChoice {
    data object PromptEditionOption : ExitChoice {
        override fun toString(): String = "PromptEdition"
    }

    data object LeaveOption : ExitChoice {
        override fun toString(): String = "Leave"
    }

    data object NoneOption : ExitChoice {
        override fun toString(): String = "None"
    }
}
