/*
 * Turns an image Uri into an uploaded image asset: the UriLoader result is chained with then, a
 * loaded media asset goes to uploadMedia, and a null one becomes a failed Result.
 */
package app.asset.usecase

import android.net.Uri
import app.asset.RemoteDataSource
import app.media2.UriLoader
import app.util.then
import asset.Asset

class AssetUploadUseCase(
    private val imageUriToBytes: UriLoader,
    private val assetManager: RemoteDataSource,
) : AssetByUriUseCase {
    override suspend fun call(from: Uri): Result<Asset.ImageAsset> {
        return imageUriToBytes(from).then { s: Asset.MediaAsset? ->
            when (s) {
                null -> Result.failure(IllegalStateException("Can't upload images"))
                else -> {
                    assetManager.uploadMedia(s)
                }
            }
        }
    }
}
