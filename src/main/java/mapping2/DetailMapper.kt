/*
 * Converts an image asset response entity into the domain image asset, wrapping raw ids and URLs
 * in typed values and parsing both timestamps.
 */
package mapping2

import asset.AdaptableUrl
import asset.Asset
import asset.AssetId
import asset.response.AssetEntity
import collection3.CollectionId
import kotlinx.datetime.Instant

fun AssetEntity.toDetail(): Asset.ImageAsset {
  // An asset counts as complete only when progress is exactly 100.0, and Instant.parse throws on
  // any timestamp that is not valid ISO-8601.
  return Asset.ImageAsset(
    id = AssetId(id),
    complete = metadata.progressPercent == 100.0,
    url = AdaptableUrl(url),
    captioning = captioning,
    collectionIds = collectionIds.map { collectionId ->
      CollectionId(collectionId)
    },
    tags = tags,
    metadata = metadata.toRecord(),
    createdAt = Instant.parse(createdAt),
    updatedAt = Instant.parse(updatedAt)
  )
}
