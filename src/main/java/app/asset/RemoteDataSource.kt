/*
 * Declares remote operations on assets: reset, lookup by id, paged fetching, media upload, polling
 * and bulk deletion.
 */
package app.asset

import app.assets.AssetsWithPagination
import app.assets.FetchAssetsConfig
import asset.Asset
import asset.AssetId
import kotlinx.coroutines.flow.Flow

/**
 * Every call except pullAsset returns Result, so callers receive failures as Result values.
 */
interface RemoteDataSource {
    fun reset(): Result<Unit>

    suspend fun getAssetById(id: String): Result<Asset.ImageAsset>

    suspend fun fetchAssets(config: FetchAssetsConfig): Result<AssetsWithPagination>

    suspend fun uploadMedia(media: Asset.MediaAsset): Result<Asset.ImageAsset>

    /**
     * Polls the asset until it is complete, emitting every fetched state.
     */
    fun pullAsset(id: String): Flow<Asset.ImageAsset>

    suspend fun deleteAssetsByIds(list: List<AssetId>): Result<Unit>
}
