package upscale

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of PUT /v1/images/pixelate: an image sent inline as a data URI, or an asset by its id, with
 * the same options. Each colour of the palette is [red, green, blue].
 */
@Serializable
@SerialName("com.almenix.sdk.data.entity.images.request.PutImagesPixelateRequest")
sealed class PutImagesPixelateRequest {

    @Serializable
    @SerialName("com.almenix.sdk.data.entity.images.request.PutImagesPixelateRequestImage")
    data class PutImagesPixelateRequestImage(
        @SerialName("image")
        val base64url: String,
        val name: String,
        val pixelGridSize: Int,
        val removeNoise: Boolean,
        val removeBackground: Boolean,
        val colorPalette: List<List<Int>>,
    ) : PutImagesPixelateRequest()

    @Serializable
    @SerialName("com.almenix.sdk.data.entity.images.request.PutImagesPixelateRequestAsset")
    data class PutImagesPixelateRequestAsset(
        @SerialName("imageId")
        val regularId: String,
        val pixelGridSize: Int,
        val removeNoise: Boolean,
        val removeBackground: Boolean,
        val colorPalette: List<List<Int>>,
    ) : PutImagesPixelateRequest()
}
