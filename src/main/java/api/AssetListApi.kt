package api

import app.api.ResponseSource
import asset.response.PutAssetsTagsByAssetIdResponse
import kotlinx.coroutines.flow.Flow

/**
 * Tag changes on one asset, by its id; each delivers the server's answer as a Flow.
 */
interface AssetListApi: ResponseSource<PutAssetsTagsByAssetIdResponse> {
    suspend fun updateTag(id: String, add: String, delete: String): Flow<String>

    suspend fun addTag(id: String, add: String): Flow<List<String>>

    suspend fun removeTag(id: String, delete: String): Flow<List<String>>
}
