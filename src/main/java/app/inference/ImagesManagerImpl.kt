/*
 * Implements the image edits by turning an asset into one of two request shapes: inline data with
 * a name for media assets, or only the id for any other asset. Each edit sends its body through
 * the image edit API and maps the response back to an Asset with toDetail. Gallery saving is
 * handed to the image saver. Every operation runs inside runCatchingBusinessException, so its
 * outcome comes back as a Result.
 */
package app.inference

import app.gallery.ImageSaver
import app.image.edit.ImageEditApi
import app.media.DataUriBuilder
import asset.Asset
import asset.Asset.MediaAsset
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import app.domain.upscale.UpscaleParameters
import mapping2.toDetail
import mapping2.toIntegerList
import pixelate.PixelateParameters
import pixelate.RGBColor
import upscale.EraseBackgroundBody
import upscale.PutImagesPixelateRequest
import upscale.UpscaleBody

class ImagesManagerImpl(
    private val imageSaver: ImageSaver,
    private val imageApi: ImageEditApi,
    private val base64UrlEncoder: DataUriBuilder,
    override val businessManager: BusinessManager
) : ImagesManager, BusinessManagerProvider {

    /**
     * A media asset is sent with its own data, while any other asset is referred to only by its
     * id.
     */
    override suspend fun eraseBackground(asset: Asset): Result<Asset> = runCatchingBusinessException {
        val body = when (asset) {
            is MediaAsset -> {
                val base64url = base64UrlEncoder.toDataUri(asset)
                // The media asset is sent as a data URI. The name falls back to the id when the
                // asset has none, so a nameless asset with id abc is sent as abc. The content type
                // is the mime type's name in lower case.
                EraseBackgroundBody.EraseBackgroundBodyImage(
                    base64url = base64url,
                    name = asset.name ?: asset.id.value,
                    contentType = asset.mimeType.name.lowercase()
                )
            }
            else -> {
                EraseBackgroundBody.EraseBackgroundBodyAsset(
                    regularId = asset.id.value
                )
            }
        }
        // toDetail turns the API response into the Asset that becomes the Result's success value.
        val prompt = imageApi.eraseBackground(body)
        prompt.toDetail()
    }

    override suspend fun pixelate(asset: Asset, parameters: PixelateParameters): Result<Asset> = runCatchingBusinessException {
        // A missing palette becomes an empty list, not null. Each color is converted to a list of
        // integers.
        val parametersColorPalette = parameters.colorPalette
            ?.colors
            ?.map(RGBColor::toIntegerList)
            .orEmpty()
        // Both request shapes carry the same grid size, noise, background and palette settings.
        // Only the image source differs between them.
        val requestBody = when (asset) {
            is MediaAsset -> {
                val base64url = base64UrlEncoder.toDataUri(asset)
                PutImagesPixelateRequest.PutImagesPixelateRequestImage(
                    base64url = base64url,
                    name = asset.name ?: asset.id.value,
                    pixelGridSize = parameters.pixelGridSize.size,
                    removeNoise = parameters.removeNoise,
                    removeBackground = parameters.removeBackground,
                    colorPalette = parametersColorPalette
                )
            }
            else -> {
                PutImagesPixelateRequest.PutImagesPixelateRequestAsset(
                    regularId = asset.id.value,
                    pixelGridSize = parameters.pixelGridSize.size,
                    removeNoise = parameters.removeNoise,
                    removeBackground = parameters.removeBackground,
                    colorPalette = parametersColorPalette
                )
            }
        }
        val result = imageApi.pixelate(requestBody)
        result.toDetail()
    }

    /**
     * Passes the whole list to the image saver in one call and wraps the outcome in the same
     * Result handling as the edits.
     */
    override suspend fun saveImagesToGallery(assets: List<Asset>) = runCatchingBusinessException {
        imageSaver.saveImagesToGallery(assets)
    }

    /**
     * The request is split the same way as the other edits. The scaling factor is sent as its
     * multiplier, alongside the face restoration and photo realism flags.
     */
    override suspend fun upscale(asset: Asset, parameters: UpscaleParameters): Result<Asset> = runCatchingBusinessException {
        val requestBody = when (asset) {
            is MediaAsset -> UpscaleBody.Image(
                base64url = base64UrlEncoder.toDataUri(asset),
                name = asset.name ?: asset.id.value,
                scalingFactor = parameters.scalingFactor.multiplier,
                forceFaceRestoration = parameters.forceFaceRestoration,
                photoRealist = parameters.photoRealist
            )
            else -> UpscaleBody.Asset(
                regularId = asset.id.value,
                scalingFactor = parameters.scalingFactor.multiplier,
                forceFaceRestoration = parameters.forceFaceRestoration,
                photoRealist = parameters.photoRealist
            )
        }
        val result = imageApi.upscale(requestBody)
        result.toDetail()
    }
}
