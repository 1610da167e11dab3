package app.navigation2

/**
 * Holds no image, unlike DraroMexImage, which carries the Asset being edited.
 */
data object Img2Img : Route
