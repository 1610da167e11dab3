/*
 * Holds a user's color palettes, each a list of RGBColor values.
 */
package app.user

import pixelate.RGBColor

data class UserSettingsEntity(
    val colorPalettes: List<List<RGBColor>> = emptyList()
)
