/*
 * Converts a stored collection entity into the collection summary model by wrapping its raw id and
 * parsing both timestamps.
 */
package app.mapper

import app.collection3.Collection as Collection2
import app.data.collection.CollectionEntity
import collection3.CollectionId
import kotlinx.datetime.Instant

/**
 * Instant.parse throws when either timestamp string is not in ISO-8601 form.
 */
fun CollectionEntity.toSummary(): Collection2 = Collection2(
    id = CollectionId(id),
    name = name,
    assetCount = assetCount,
    modelCount = modelCount,
    itemCount = itemCount,
    createdAt = Instant.parse(createdAt),
    updatedAt = Instant.parse(updatedAt),
)
