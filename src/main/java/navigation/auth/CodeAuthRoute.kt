package navigation.auth

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.destination.Destination
import app.navigation.util.encode

object CodeAuthRoute : Destination {
    override val routeName: String = "code_authentication/{code}"
    override val items: List<NamedNavArgument>
        get() = navArguments

    private val navArguments: List<NamedNavArgument> = listOf(
        navArgument("code") {
            type = NavType.StringType
            nullable = true
        },
    )

    data class CodeAuthKey(
        val loginCode: String? = null,
    ) : Destination {
        // Navigation has already reversed the encoding in routeName; a missing argument or bundle
        // yields a null loginCode.
        constructor(backStackEntry: NavBackStackEntry) : this(
            loginCode = backStackEntry.arguments?.getString("code"),
        )

        // The code is encoded so it stays inside one route segment.
        override val routeName: String
            get() = "code_authentication/${loginCode?.encode()}"
    }

    /**
     * The graph builds keys by calling the route itself: with no code, or from the back stack
     * entry.
     */
    operator fun invoke(loginCode: String? = null): CodeAuthKey = CodeAuthKey(loginCode)

    operator fun invoke(backStackEntry: NavBackStackEntry): CodeAuthKey = CodeAuthKey(backStackEntry)
}
