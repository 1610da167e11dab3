/*
 * Wraps a searcher API and a batch API as a remote data source that returns asset details. The
 * single calls (delete, fetch a page, upload, get by id) run the API call and the toDetail mapping
 * inside a catching block, so thrown errors come back as failed Results. pullAsset instead returns
 * a cold flow that calls suggest for one asset, emits each mapped detail until one is complete,
 * and waits longer between calls while progress stays unchanged. The only mutable field is
 * lastError, which reset clears.
 */
package app.asset

import api.AssetBatchApi
import api.Searcher
import app.assets.AssetsWithPagination
import app.assets.FetchAssetsConfig
import app.assets.toQueryParams
import app.media.DataUriBuilder
import app.util.unwrapException
import asset.Asset.ImageAsset
import asset.Asset.MediaAsset
import asset.AssetId
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mapping2.toDetail
import app.data.request.PostAssetRequest
import kotlin.math.min

internal class AssetManagerImpl(
    private val assetAPI: Searcher,
    private val assetsAPI: AssetBatchApi,
    private val base64UrlEncoder: DataUriBuilder,
    private val exceptionHandler: BusinessManager,
) : RemoteDataSource, BusinessManagerProvider {

    override val businessManager: BusinessManager get() = exceptionHandler

    override fun reset(): Result<Unit> =
        kotlin.runCatching {
            lastError = null
        }

    override suspend fun deleteAssetsByIds(list: List<AssetId>): Result<Unit> = kotlin.runCatching {
        assetsAPI.deleteAssets(list.map { it.value })
    }

    /**
     * An exception from the request or from mapping any single entry fails the whole page.
     */
    override suspend fun fetchAssets(config: FetchAssetsConfig): Result<AssetsWithPagination> = kotlin.runCatching {
        val request = config.toQueryParams()
        val listResponse = assetsAPI.createAssets(request)
        val assets = listResponse.assets.map { it.toDetail() }
        AssetsWithPagination(
            assets = assets,
            paginationToken = listResponse.nextPaginationToken
        )
    }

    override suspend fun uploadMedia(media: MediaAsset): Result<ImageAsset> = runCatchingBusinessException {
        val dataUri = base64UrlEncoder.toDataUri(media)
        val imageAsset = assetAPI.search(
            request = PostAssetRequest(dataUri, media.id.value)
        )
        imageAsset.toDetail()
    }

    override fun pullAsset(id: String): Flow<ImageAsset> =
        flow {
            // Starting at 0.0 means a first reading of 0.0 already counts as unchanged.
            var lastSeenValue = 0.0
            var totalDelay = 2000L
            var consecutiveStableResponses = 0
            var entity = assetAPI.suggest(id)

            do {
                val detail: ImageAsset = entity.toDetail()
                // When progress is null, the count and delay below keep their previous values, so
                // the last interval is reused.
                val detailValue = detail.metadata.progressPercent

                // Poll less often while the value stays unchanged
                if (detailValue != null) {
                    if (detailValue == lastSeenValue) {
                        // The delay is count × 2000 ms, capped at 10000 ms: the first repeat gives
                        // count 1 and 2000 ms, the second 4000 ms, and the fifth and later 10000
                        // ms.
                        consecutiveStableResponses = min(consecutiveStableResponses + 1, 5)
                        totalDelay = consecutiveStableResponses * 2000L
                    } else {
                        consecutiveStableResponses = 0
                        totalDelay = 2000L
                    }
                    lastSeenValue = detailValue
                }
                // The detail is emitted before the completion check, so the final complete detail
                // also reaches collectors.
                emit(detail)
                val isComplete = detail.complete
                if (!isComplete) {
                    delay(totalDelay)
                    entity = assetAPI.suggest(id)
                }
            } while (!isComplete)
        }.catch {
            // An error ends the flow after unwrapping, and polling does not retry.
            throw it.unwrapException()
        }

    override suspend fun getAssetById(id: String): Result<ImageAsset> = kotlin.runCatching {
        val entity = assetAPI.suggest(id)
        entity.toDetail()
    }

    private var lastError: String? = null
}
