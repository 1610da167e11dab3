/*
 * Suspending search contract, also a ResponseSource of AssetContainerResponse, turning a
 * PostAssetRequest or a query string into an AssetEntity.
 */
package api

import app.api.ResponseSource
import app.data.request.PostAssetRequest
import asset.response.AssetContainerResponse
import asset.response.AssetEntity

interface Searcher : ResponseSource<AssetContainerResponse> {
  suspend fun search(request: PostAssetRequest): AssetEntity
  suspend fun suggest(query: String): AssetEntity
}
