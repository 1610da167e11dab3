package app.asset

import kotlinx.coroutines.flow.Flow

/**
 * Tag changes on one asset; each flow emits what the server reports back.
 */
interface AssetSearchApi {

    suspend fun updateTag(assetId: String, oldTag: String, newTag: String): Flow<String>

    suspend fun addTag(assetId: String, tag: String): Flow<List<String>>

    suspend fun removeTag(assetId: String, tag: String): Flow<List<String>>
}
