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
import diagnostics.Diagnostics
import time.Timestamp

/**
 * Training images keep their name, while the model thumbnail mapped below carries no name.
 */
internal fun TrainingImageEntity.toDomainAsset() =
    Thumbnail(
        assetId = AssetId.checkValue(id),
        url = AdaptableUrl.create(downloadUrl),
        name = name
    )

/**
 * A container entry unwraps its model, so both map through the same conversion.
 */
internal fun ModelContainerEntity.toDomainCollectionEntry() = this.model.toDomainCollection()

internal fun ModelEntity.toDomainCollection(): Model {
    // createdAt and id are always converted, while updatedAt, parentModelId and the thumbnail are
    // converted only when present.
    val createdAtTimestamp = Timestamp.parse(createdAt)
    val modelId = ModelId.validate(id)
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
        // A missing name is reported and replaced by a placeholder
        name = name ?: run {
            Diagnostics.Shared.instance().report()
            "Undefined"
        },
        updatedAt = updatedAt?.let { Timestamp.parse(it) },
        thumbnail = thumbnail?.let {
            Thumbnail(
                assetId = AssetId.checkValue(it.assetId),
                url = AdaptableUrl.create(it.url)
            )
        },
        parentModelId = parentModelId?.let { ModelId.validate(it) },
        ownerId = ownerId,
        negativePromptEmbedding = negativePromptEmbedding,
        promptEmbedding = promptEmbedding
    )
}

/**
 * Progress times go through Timestamp.of, unlike the Timestamp.parse used for model dates.
 */
private fun TrainingProgressEntity.toDomainGridState() = TrainingProgress(
    stage = stage,
    progress = progress,
    startedAt = Timestamp.of(startedAt),
    position = position,
    updatedAt = Timestamp.of(updatedAt)
)
