/*
 * Converts search results into domain objects: partition walks the list once and splits it into
 * image assets and models, keeping input order within each group. Entities that match neither
 * subtype are skipped, because the when has no other branch.
 */
package app.assets.mapping

import app.model.Model
import app.model.ModelId
import app.search5.SearchResultAssetEntity
import app.search5.SearchResultEntity
import app.search5.SearchResultModelEntity
import asset.Asset
import asset.AssetId
import asset.AdaptableUrl
import asset.metadata.AssetMetadata
import asset.metadata.Dimensions
import asset.metadata.KiloBytes
import collection3.CollectionId
import time.Clock

/**
 * Search hits are treated as finished assets, so complete is true and progress is 100 percent.
 * Both timestamps are taken at mapping time, not from the entity. The size is divided by 1024, so
 * 2048 becomes 2.
 */
private fun toImage(asset: SearchResultAssetEntity): Asset.ImageAsset {
  return Asset.ImageAsset(
    id = AssetId(asset.id),
    complete = true,
    url = AdaptableUrl(asset.thumbnailUrl),
    captioning = asset.captioning,
    collectionIds = asset.collectionIds.map { collectionId ->
      CollectionId(collectionId)
    },
    tags = asset.tags,
    createdAt = Clock.now(),
    updatedAt = Clock.now(),
    metadata = AssetMetadata(
      type = asset.assetType,
      size = KiloBytes(asset.size / 1024),
      prompt = asset.prompt,
      negativePrompt = asset.negativePrompt,
      dimensions = Dimensions(
        width = asset.width,
        height = asset.height
      ),
      progressPercent = 100.0
    )
  )
}

/**
 * Only the id and tags are carried over.
 */
private fun toVideoItem(model: SearchResultModelEntity): Model {
  return Model(
    id = ModelId(model.id),
    tags = model.tags
  )
}

fun List<SearchResultEntity>.partition(): Pair<List<Asset.ImageAsset>, List<Model>> {
  val imageAssets = mutableListOf<Asset.ImageAsset>()
  val models = mutableListOf<Model>()

  forEach { entity ->
    when (entity) {
      is SearchResultAssetEntity -> imageAssets.add(toImage(entity))
      is SearchResultModelEntity -> models.add(toVideoItem(entity))
    }
  }

  return imageAssets to models
}
