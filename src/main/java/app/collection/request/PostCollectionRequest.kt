/*
 * Serializable request body carrying only a collection name.
 */
package app.collection.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name fixes the type identifier regardless of package.
 */
@Serializable
@SerialName("com.almenix.sdk.data.entity.collection.request.PostCollectionRequest")
data class PostCollectionRequest(
    val name: String,
)
