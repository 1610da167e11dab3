package upscale

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of PUT /v1/images/upscale: an image sent inline as a data URI, or an asset by its id, with
 * the same options.
 */
@Serializable
@SerialName("com.almenix.sdk.data.entity.images.request.UpscaleBody")
sealed class UpscaleBody {

    @Serializable
    @SerialName("com.almenix.sdk.data.entity.images.request.UpscaleBodyImage")
    data class Image(
        @SerialName("image")
        val base64url: String,
        val name: String,
        val scalingFactor: Int,
        val forceFaceRestoration: Boolean,
        val photoRealist: Boolean,
    ) : UpscaleBody()

    @Serializable
    @SerialName("com.almenix.sdk.data.entity.images.request.UpscaleBodyAsset")
    data class Asset(
        @SerialName("imageId")
        val regularId: String,
        val scalingFactor: Int,
        val forceFaceRestoration: Boolean,
        val photoRealist: Boolean,
    ) : UpscaleBody()
}
