/*
 * One page of collections; a null nextPaginationToken is the default.
 */
package app.data.collection

import kotlinx.serialization.Serializable

@Serializable
data class GetCollectionsResponse(
    val collections: List<CollectionEntity>,
    val nextPaginationToken: String? = null
)
