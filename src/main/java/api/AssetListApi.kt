package api

import app.api.ResponseSource
import asset.response.PutAssetsTagsByAssetIdResponse
import kotlinx.coroutines.flow.Flow

/**
 * All lookups are scoped by team id and deliver their outcome as a Flow.
 */
interface AssetListApi: ResponseSource<PutAssetsTagsByAssetIdResponse> {
    suspend fun getAssetUrl(teamId: String, assetId: String, fileName: String): Flow<String>

    suspend fun getAssetIds(teamId: String, tag: String): Flow<List<String>>

    suspend fun getAssetTags(teamId: String, assetId: String): Flow<List<String>>
}
