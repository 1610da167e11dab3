package app.snackbar

import app.R

/**
 * The icons of the training categories, by category.
 */
object SnackbarIcons {
    val worldsMapsBuildingsEnvironments = R.drawable.ic_category_worlds
    val resources = R.drawable.ic_category_resources
    val artStyle = R.drawable.ic_category_art_style
    val charactersNpcsMobs = R.drawable.ic_category_characters
    val avatars = R.drawable.ic_category_avatars
    val gui = R.drawable.ic_category_gui
    val props = R.drawable.ic_category_props
    val weaponsClothingGears = R.drawable.ic_category_weapons
    val photography = R.drawable.ic_category_photography
    val vehicles = R.drawable.ic_category_vehicles
}

/**
 * The app's image shown with a fixed training result.
 */
object SnackbarImages {
    val ICON = R.drawable.logo_secondary
}
