/*
 * Per-user settings holding colour palettes, each a list of RGBColor values, with no palettes by
 * default.
 */
package app.domain.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pixelate.RGBColor

@Serializable
@SerialName("com.almenix.sdk.domain.model.user.UserSettings")
data class UserSettings(
    val colorPalettes: List<List<RGBColor>> = emptyList()
)
