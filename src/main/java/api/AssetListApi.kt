package api

import app.api.ResponseSource
import app.result.ApiResult
import asset.response.PutAssetsTagsByAssetIdResponse

/**
 * All lookups are scoped by team id and wrap their outcome in ApiResult.
 */
interface AssetListApi: ResponseSource<PutAssetsTagsByAssetIdResponse> {
    suspend fun getAssetUrl(teamId: String, assetId: String, fileName: String): ApiResult<String>

    suspend fun getAssetIds(teamId: String, tag: String): ApiResult<List<String>>

    suspend fun getAssetTags(teamId: String, assetId: String): ApiResult<List<String>>
}
