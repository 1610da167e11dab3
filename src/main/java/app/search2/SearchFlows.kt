/*
 * Groups the search flow's navigation destinations, each an anonymous Destination with a fixed
 * route name.
 */
package app.search2

import app.navigation.destination.Destination

object SearchFlows {
    /**
     * Each value is a single object, so it keeps one identity for the app's lifetime.
     */
    val searchFlow = object : Destination { override val routeName: String = "search_flow" }
    val searchAssetView = object : Destination { override val routeName: String = "search_asset_view" }
    val searchAssetDetailView = object : Destination { override val routeName: String = "search_asset_detail_view" }
    val searchAssetDetailEditImageView = object : Destination { override val routeName: String = "search_asset_detail_edit_image_view" }
}
