/*
 * Maps training-related entities to domain types: a ModelEntity becomes a Model, with its training
 * images, thumbnail, progress and class converted by sibling functions. Model dates arrive as
 * strings for Timestamp.parse, while training progress times arrive as epoch milliseconds.
 * Optional fields stay null when absent, except the name, which falls back to a placeholder.
 */
package app.mapping

import app.entity.ModelContainerEntity
import app.entity.ModelEntity
import app.entity.TrainingProgressEntity
import app.model.Model
import app.model.ModelId
import app.model.TrainingProgress
import app.training3.TrainingImageEntity
import asset.AdaptableUrl
import asset.Asset.Thumbnail
import asset.AssetId
import time.Timestamp

internal fun TrainingImageEntity.toDomainAsset() =
    Thumbnail(
        id = AssetId(id),
        url = AdaptableUrl(downloadUrl),
        name = name
    )

/**
 * Unwraps the container and maps only its model.
 */
internal fun ModelContainerEntity.toDomainCollectionEntry() = this.model.toDomainCollection()

internal fun ModelEntity.toDomainCollection(): Model {
    // createdAt is always parsed, while updatedAt below is parsed only when present.
    val createdAtTimestamp = Timestamp.parse(createdAt)
    val modelId = ModelId(id)
    return Model(
        createdAt = createdAtTimestamp,
        id = modelId,
        privacy = privacy,
        status = status,
        trainingImages = trainingImages.map { it.toDomainAsset() },
        trainingImagesNumber = trainingImagesNumber,
        trainingProgress = trainingProgress?.toDomainGridState(),
        tags = tags,
        authorId = authorId,
        modelClass = modelClass?.toDomainDetails(),
        // A missing name is replaced by a placeholder
        name = name ?: "Undefined",
        updatedAt = updatedAt?.let { Timestamp.parse(it) },
        thumbnail = thumbnail?.let {
            Thumbnail(
                id = AssetId(it.assetId),
                url = AdaptableUrl(it.url)
            )
        },
        parentModelId = parentModelId?.let { ModelId(it) },
        ownerId = ownerId,
        negativePromptEmbedding = negativePromptEmbedding,
        promptEmbedding = promptEmbedding
    )
}

/**
 * Progress times are epoch milliseconds, unlike the ISO strings Timestamp.parse reads for model dates.
 */
private fun TrainingProgressEntity.toDomainGridState() = TrainingProgress(
    stage = stage,
    progress = progress,
    startedAt = Timestamp.fromEpochMilliseconds(startedAt),
    position = position,
    updatedAt = Timestamp.fromEpochMilliseconds(updatedAt)
)
