package app.asset.route

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.destination.Destination
import app.navigation.util.encode
import collection3.CollectionId

/**
 * Destination for the asset grid; its route pattern takes an optional collection id so the same
 * screen serves both all assets and a single collection.
 */
object AssetGridRoute : Destination {
    private val navArguments = listOf(
        navArgument(name = "collectionId") {
            type = NavType.StringType
            // Nullable so the grid can be opened without choosing a collection.
            nullable = true
        }
    )

    override val routeName: String = buildString {
        append("asset_list_grid_route")
        append("?collectionId={collectionId}")
    }

    override val items: List<NamedNavArgument>
        get() = navArguments

    /**
     * Concrete route to navigate to; navigation reverses the encoding done in routeName before the
     * back-stack constructor reads it.
     */
    data class GridRouteKey(val collectionId: CollectionId? = null) : Destination {
        // Reads the collection id back from the navigation arguments
        constructor(backStackEntry: NavBackStackEntry) :
            this(backStackEntry.arguments?.getString("collectionId")?.let { CollectionId(it) })

        override val routeName: String
            get() = buildString {
                append("asset_list_grid_route")
                append("?collectionId=${collectionId?.value?.encode()}")
            }
    }
}
