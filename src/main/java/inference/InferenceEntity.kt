/*
 * Describes one serializable inference record with its prompt, model, parameters and generated
 * images.
 */
package inference

import app.domain.inference.InferenceStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status defaults to New, and author and progress default to null, so payloads that lack those
 * fields still decode.
 */
@Serializable
@SerialName("com.almenix.sdk.data.entity.inferences.InferenceEntity")
data class InferenceEntity(
    val createdAt: String,
    val displayPrompt: String,
    val id: String,
    val images: List<InferenceImageEntity>,
    val imagesNumber: Int,
    val modelId: String,
    val parameters: InferenceParametersEntity,
    val status: InferenceStatus = InferenceStatus.New,
    val authorId: String? = null,
    val progress: Double? = null,
)
