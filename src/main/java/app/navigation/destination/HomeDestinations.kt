/*
 * Holds the home section's four destinations as private singletons that supply only a route name.
 * Each is published through both a property and a function that return the same instance.
 */
package app.navigation.destination

object HomeDestinations {
    private val HOME_ROOT = object : Destination {
        override val routeName = "home_root"
    }

    private val HOME_VIEW = object : Destination {
        override val routeName = "home_view"
    }

    private val HOME_ASSET_DETAIL_VIEW = object : Destination {
        override val routeName = "home_asset_detail_view"
    }

    private val HOME_ASSET_EDIT_IMAGE_VIEW = object : Destination {
        override val routeName = "home_asset_edit_image_view"
    }

    val homeRoot: Destination get() = HOME_ROOT
    val homeView: Destination get() = HOME_VIEW
    val assetDetailView: Destination get() = HOME_ASSET_DETAIL_VIEW
    val assetEditImageView: Destination get() = HOME_ASSET_EDIT_IMAGE_VIEW

    /**
     * Function forms serve callers such as ScenarioApp's HomeDestinations.homeRoot().routeName,
     * which yields "home_root".
     */
    fun homeRoot(): Destination = HOME_ROOT
    fun homeView(): Destination = HOME_VIEW
    fun assetDetailView(): Destination = HOME_ASSET_DETAIL_VIEW
    fun assetEditImageView(): Destination = HOME_ASSET_EDIT_IMAGE_VIEW
}
