/*
 * Serializable request body listing asset IDs, encoded in list order.
 */
package app.collection.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name stays fixed even if this class moves packages.
 */
@Serializable
@SerialName("com.almenix.sdk.data.entity.collection.request.PutAssetsByCollectionIdRequest")
data class PutAssetsByCollectionIdRequest(
    val assetIds: List<String>,
)
