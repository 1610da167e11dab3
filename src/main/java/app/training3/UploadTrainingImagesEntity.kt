/*
 * Serializable pairing of a name with a data string; nothing here checks or encodes either value.
 */
package app.training3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.models.images.UploadTrainingImagesEntity")
data class UploadTrainingImagesEntity(
    val name: String,
    val data: String,
)
