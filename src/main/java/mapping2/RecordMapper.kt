/*
 * Maps response metadata and thumbnail entities into domain metadata records, wrapping raw ids in
 * typed ids and keeping null references null.
 */
package mapping2

import asset.AssetId
import asset.metadata.AssetMetadata
import asset.metadata.AssetThumbnail
import asset.metadata.Dimensions
import asset.metadata.KiloBytes
import asset.response.AssetMetadataEntity
import asset.response.AssetThumbnailEntity
import app.inference2.InferenceId
import app.model.ModelId

/**
 * Each optional id is wrapped only when present, so a missing parent, root, model or inference
 * stays null. Width and height are combined into Dimensions, and size is divided by 1024 before
 * being wrapped in KiloBytes.
 */
fun AssetMetadataEntity.toRecord(): AssetMetadata {
  return AssetMetadata(
    type = type,
    parentId = parentId?.let { AssetId(it) },
    rootParentId = rootParentId?.let { AssetId(it) },
    kind = kind,
    thumbnail = thumbnail?.toItem(),
    seed = seed,
    modelId = modelId?.let { ModelId(it) },
    inferenceId = inferenceId?.let { InferenceId(it) },
    prompt = prompt,
    negativePrompt = negativePrompt,
    name = name,
    progressPercent = progressPercent,
    forceFaceRestoration = forceFaceRestoration,
    photoRealist = photoRealist,
    dimensions = Dimensions(
      width = width,
      height = height
    ),
    size = KiloBytes(size / 1024)
  )
}

/**
 * Used only for the optional thumbnail; it wraps the id and passes the URL through unchanged.
 */
private fun AssetThumbnailEntity.toItem(): AssetThumbnail {
  return AssetThumbnail(
    id = AssetId(this.id),
    url = url
  )
}
