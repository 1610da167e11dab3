package app.asset

import app.assets.AssetsWithPagination
import app.assets.FetchAssetsConfig
import asset.Asset
import asset.AssetId
import kotlinx.coroutines.flow.Flow

interface RemoteDataSource {
    fun reset(): Any

    /**
     * Failures arrive inside the Result, so callers check it instead of catching.
     */
    suspend fun fetchItem(assetId: String): Result<Asset.ImageAsset>

    suspend fun fetchPage(config: FetchAssetsConfig): Result<AssetsWithPagination>

    suspend fun submitItem(asset: Asset.MediaAsset): Result<Asset.ImageAsset>

    /**
     * Elements are nullable, so collectors must handle null emissions.
     */
    fun observeItem(assetId: String): Flow<Asset.ImageAsset?>

    suspend fun saveItems(items: List<AssetId>): Result<Unit>
}
