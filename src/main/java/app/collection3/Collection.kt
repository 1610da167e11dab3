package app.collection3

import collection3.CollectionId
import wg.c_2

/**
 * itemCount is stored separately; nothing here ties it to assetCount or modelCount.
 */
data class Collection(
    val id: CollectionId,
    val name: String,
    val assetCount: Int,
    val modelCount: Int,
    val itemCount: Int,
    val createdAt: c_2,
    val updatedAt: c_2
)
