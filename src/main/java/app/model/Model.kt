/*
 * Immutable data record for a model, with defaults on every field so it can be built from partial
 * data. Reading displayThumbnail throws when thumbnail is null and trainingImages is empty,
 * because first() has no element to return.
 */
package app.model

import app.domain.enums.ModelStatus
import app.domain.model.Privacy
import asset.Asset
import time.Clock
import time.Timestamp

/**
 * createdAt defaults to Clock.now(), evaluated at each construction, so two default-built models
 * can differ in that field and compare unequal.
 */
data class Model(
    val createdAt: Timestamp = Clock.now(),
    val id: ModelId = ModelId.empty,
    val privacy: Privacy = Privacy.Private,
    val status: ModelStatus = ModelStatus.TRAINED,
    val trainingImages: List<Asset> = emptyList(),
    val trainingImagesNumber: Int = 0,
    val trainingProgress: TrainingProgress? = null,
    val tags: List<String> = emptyList(),
    val authorId: String? = null,
    val modelClass: ModelClass? = null,
    val name: String = "Undefined",
    val updatedAt: Timestamp? = null,
    val thumbnail: Asset? = null,
    val parentModelId: ModelId? = null,
    val ownerId: String? = null,
    val negativePromptEmbedding: String? = null,
    val promptEmbedding: String? = null,
) {
    // Falls back to the first training image when no thumbnail is set
    val displayThumbnail: Asset
        get() = thumbnail ?: trainingImages.first()

    fun isPrivate(): Boolean = privacy == Privacy.Private

    fun isPublic(): Boolean = privacy == Privacy.Public
}
