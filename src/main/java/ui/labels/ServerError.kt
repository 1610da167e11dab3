/*
 * Groups the limit screen's texts into nested objects, reached as ServerError.limit.planLimit or
 * ServerError.limit.rateLimit through properties that hold the same singleton objects.
 */
package ui.labels

import network.exception.PlanLimitActionName

/** Texts of the plan and rate limit screen (app/quota/limit). */
object ServerError {

    object Limit {
        val planLimit = PlanLimit
        val rateLimit = RateLimit

        object PlanLimit {
            /**
             * title holds a function, not a string: the caller passes the PlanLimitActionName that
             * hit the limit to get the heading.
             */
            val title: (actionName: PlanLimitActionName) -> String = Limits.limit.name.limitReachedFormatter
            const val limitReached = "Your plan's limit is reached. Upgrade your plan to go on."
            const val visitWebsite = "Visit the website"
        }

        object RateLimit {
            const val rateLimitTitle = "Too many requests"
            const val rateLimitDescription = "Please wait a moment, then try again."
        }
    }

    val limit = Limit
}
