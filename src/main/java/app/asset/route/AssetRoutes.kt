/*
 * Collects the asset list destinations in one object; the root, detail view and image-edit entries
 * are anonymous objects whose route names are fixed strings with no argument placeholders.
 */
package app.asset.route

import app.navigation.destination.Destination

object AssetRoutes {
    val rootRoute: Destination = object : Destination {
        // A getter, so the string is built on each read rather than stored.
        override val routeName: String
            get() = "asset_list_root"
    }

    /**
     * Shares AssetGridRoute, so AssetGridRoute.GridRouteKey values navigate to this entry.
     */
    val gridRoute: Destination = AssetGridRoute

    val detailViewRoute: Destination = object : Destination {
        override val routeName: String
            get() = "asset_list_detail_view"
    }

    val detailEditImageRoute: Destination = object : Destination {
        override val routeName: String
            get() = "asset_list_detail_edit_image_view"
    }
}
