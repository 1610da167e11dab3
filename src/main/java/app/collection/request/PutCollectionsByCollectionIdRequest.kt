/*
 * Serializable request body holding a single collection name string.
 */
package app.collection.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is pinned explicitly rather than derived from the package.
 */
@Serializable
@SerialName("com.almenix.sdk.data.entity.collection.request.PutCollectionsByCollectionIdRequest")
data class PutCollectionsByCollectionIdRequest(
    val name: String,
)
