/*
 * Serializable enum of asset types, each carrying the same text in value as in its serial name.
 * Code can then read value directly and get the encoded text without a serializer.
 */
package asset.metadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The types of an asset.
 */
@Serializable
@SerialName("com.almenix.domain.model.asset.metadata.AssetType")
enum class AssetType(
    /**
     * The [value] describes the type as [String].
     */
    val value: String,
) {
    /**
     * Keep each value argument identical to its SerialName; they are written separately and
     * nothing in the code ties them together.
     */
    @SerialName("background-removal")
    BackgroundRemoval("background-removal"),

    @SerialName("canvas")
    Canvas("canvas"),

    @SerialName("inference")
    Inference("inference"),

    @SerialName("inference-controlnet")
    InferenceControlNet("inference-controlnet"),

    @SerialName("inference-img2img")
    InferenceImg2Img("inference-img2img"),

    @SerialName("inference-inpaint")
    InferenceInPaint("inference-inpaint"),

    @SerialName("inference-txt2img")
    InferenceTxt2Img("inference-txt2img"),

    @SerialName("pixelization")
    Pixelization("pixelization"),

    @SerialName("uploaded")
    Uploaded("uploaded"),

    @SerialName("upscale")
    Upscale("upscale"),
    ;

    /**
     * Inference is the fallback, which AssetMetadata uses as its type default.
     */
    companion object {
        /**
         * The default value for the asset type.
         */
        val default = Inference
    }
}
