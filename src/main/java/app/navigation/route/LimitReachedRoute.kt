package app.navigation.route

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.destination.Destination
import app.navigation.util.encode
import network.exception.PlanLimitActionName

/**
 * [Destination] that represents the limit reached route.
 *
 * [routeName] pattern:
 *
 * ```
 * limitReached?kind={kind}&actionName={actionName}&message={message}
 * ```
 *
 * - `kind`: A [LimitKind]. (Required)
 * - `actionName`: A [PlanLimitActionName]. (Optional)
 * - `message`: A message to display. (Optional)
 */
object LimitReachedRoute : Destination {
    override val items: List<NamedNavArgument> = listOf(
        // Argument containing [LimitKind] name.
        navArgument("kind") {
            // Not marked nullable, so kind is the one required argument.
            type = NavType.StringType
        },
        // Optional argument containing [PlanLimitActionName] name.
        navArgument("actionName") {
            type = NavType.StringType
            nullable = true
        },
        // Optional argument containing message to display.
        navArgument("message") {
            type = NavType.StringType
            nullable = true
        }
    )

    /**
     * Each placeholder must match a name declared in items. LimitReachedKey.routeName fills in this same
     * pattern.
     */
    override val routeName: String = "limitReached?kind={kind}&actionName={actionName}&message={message}"

    /** Limiting constraint that has been reached. */
    enum class LimitKind {
        PlanLimit,
        RateLimit;

        companion object {
            /**
             * A null or unknown name falls back to RateLimit rather than failing.
             */
            fun fromName(name: String?): LimitKind =
                entries.firstOrNull { it.name == name } ?: RateLimit
        }
    }

    /**
     * [Destination] that represents a [LimitReachedRoute].
     */
    data class LimitReachedKey(
        val limitKind: LimitKind,
        val actionName: PlanLimitActionName? = null,
        val currentLimit: String? = null
    ) : Destination {
        /**
         * Rebuilds the key from the back stack arguments, which navigation has already decoded from
         * the encoded routeName.
         */
        constructor(backStackEntry: NavBackStackEntry) : this(
            limitKind = LimitKind.fromName(
                backStackEntry.arguments
                    ?.getString("kind")
            ),
            actionName = backStackEntry.arguments
                ?.getString("actionName")
                ?.let { PlanLimitActionName.fromName(it) },
            currentLimit = backStackEntry.arguments
                ?.getString("message")
        )

        /**
         * Values are encoded so that characters such as '&' or '=' in a message cannot split the
         * query. A null actionName or currentLimit is written as the literal text "null".
         */
        override val routeName: String
            get() = "limitReached?kind=${limitKind.name.encode()}&actionName=${actionName?.name?.encode()}&message=${currentLimit?.encode()}"
    }
}
