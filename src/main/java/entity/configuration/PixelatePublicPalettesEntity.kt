/*
 * Wraps the full list of palettes, so the whole set decodes from one serialized object.
 */
package entity.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.configuration.PixelatePublicPalettesEntity")
data class PixelatePublicPalettesEntity(
    val colorPalettes: List<PixelatePublicPaletteEntity>
)
