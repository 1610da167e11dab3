/*
 * Declares bulk asset calls: deleting assets by a list of ids and creating them from query
 * parameters.
 */
package api

import app.api.ResponseSource
import app.data.request.QueryParam
import asset.response.AssetListContainerResponse

interface AssetBatchApi: ResponseSource<AssetListContainerResponse> {
    suspend fun deleteAssets(assetIds: List<String>)

    suspend fun createAssets(params: Map<QueryParam, String>): AssetListContainerResponse
}
