package upscale

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of PUT /v1/images/erase-background: an image sent inline as a data URI, or an asset by its
 * id. Each variant is encoded on its own, without a type key.
 */
@Serializable
@SerialName("com.almenix.sdk.data.entity.images.request.EraseBackgroundBody")
sealed class EraseBackgroundBody {

    @Serializable
    @SerialName("com.almenix.sdk.data.entity.images.request.EraseBackgroundBodyImage")
    data class EraseBackgroundBodyImage(
        @SerialName("image")
        val base64url: String,
        val name: String,
        val contentType: String,
    ) : EraseBackgroundBody()

    @Serializable
    @SerialName("com.almenix.sdk.data.entity.images.request.EraseBackgroundBodyAsset")
    data class EraseBackgroundBodyAsset(
        @SerialName("imageId")
        val regularId: String,
    ) : EraseBackgroundBody()
}
