/*
 * Declares suspending image edit operations, each taking its own body type and returning one
 * AssetEntity, while the interface itself is a ResponseSource of AssetContainerResponse.
 */
package app.image.edit

import app.api.ResponseSource
import asset.response.AssetContainerResponse
import asset.response.AssetEntity
import upscale.EraseBackgroundBody
import upscale.PutImagesPixelateRequest
import upscale.UpscaleBody

interface ImageEditApi : ResponseSource<AssetContainerResponse> {
    suspend fun pixelate(body: PutImagesPixelateRequest): AssetEntity
    suspend fun eraseBackground(body: EraseBackgroundBody): AssetEntity
    suspend fun upscale(body: UpscaleBody): AssetEntity
}
