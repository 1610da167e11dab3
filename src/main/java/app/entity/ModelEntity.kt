/*
 * Holds one model's record in a kotlinx.serialization form, nesting parameter, training-image,
 * progress, class and thumbnail entities.
 */
package app.entity

import app.data.category.ModelClassEntity
import app.domain.enums.ModelStatus
import app.domain.model.Privacy
import app.training3.TrainingImageEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent when decoding, taking Private, TRAINED, an empty tag list
 * or null; createdAt, id, parameters, trainingImages and trainingProgress-free
 * trainingImagesNumber are required. modelClass uses serial name "class", a Kotlin keyword.
 */
@Serializable
data class ModelEntity(
    val createdAt: String,
    val id: String,
    val parameters: ModelParametersEntity,
    val privacy: Privacy = Privacy.Private,
    val status: ModelStatus = ModelStatus.TRAINED,
    val trainingImages: List<TrainingImageEntity>,
    val trainingProgress: TrainingProgressEntity? = null,
    val trainingImagesNumber: Int,
    val tags: List<String> = emptyList(),
    val authorId: String? = null,
    @SerialName("class")
    val modelClass: ModelClassEntity? = null,
    val name: String? = null,
    val updatedAt: String? = null,
    val thumbnail: ThumbnailEntity? = null,
    val parentModelId: String? = null,
    val ownerId: String? = null,
    val negativePromptEmbedding: String? = null,
    val promptEmbedding: String? = null
) {
    /**
     * An empty companion still gives ModelEntity.Companion as a receiver for extension functions.
     */
    companion object
}
