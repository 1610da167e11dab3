/*
 * Holds one palette's id, name and color strings; its serial name is fixed separately from the
 * Kotlin package.
 */
package entity.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.configuration.PixelatePublicPaletteEntity")
data class PixelatePublicPaletteEntity(
    val id: String,
    val name: String,
    val colors: List<String>
)
