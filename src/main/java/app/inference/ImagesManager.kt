/*
 * Declares suspending image edits that each return a new Asset in a Result, plus saving a list of
 * assets to the gallery.
 */
package app.inference

import asset.Asset
import pixelate.PixelateParameters
import app.domain.upscale.UpscaleParameters

interface ImagesManager {
    suspend fun eraseBackground(asset: Asset): Result<Asset>
    suspend fun pixelate(asset: Asset, parameters: PixelateParameters): Result<Asset>
    suspend fun saveImagesToGallery(assets: List<Asset>): Result<Unit>
    suspend fun upscale(asset: Asset, parameters: UpscaleParameters): Result<Asset>
}
