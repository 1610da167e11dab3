/*
 * Serializable training image record with id, name, download URL, and a creation time kept as an
 * unparsed string.
 */
package app.training3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.models.images.TrainingImageEntity")
data class TrainingImageEntity(
    val createdAt: String,
    val downloadUrl: String,
    val id: String,
    val name: String
)
