package app.navigation.destination

import androidx.navigation.NamedNavArgument

/**
 * Implementations only have to supply routeName, because items defaults to an empty list.
 * route and arguments are the same values under the names NavGraphBuilder.composable takes.
 */
interface Destination {
    val routeName: String
    val items: List<NamedNavArgument>
        get() = listOf()

    val route: String
        get() = routeName

    val arguments: List<NamedNavArgument>
        get() = items

    fun routeName(): String = routeName
}
