/*
 * Inference kinds; serialization uses the SerialName strings, so COMPOSITION_CONTROL reads and
 * writes as "controlnet".
 */
package app.domain.inference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InferenceType {
    @SerialName("controlnet") COMPOSITION_CONTROL,
    @SerialName("txt2img") TXT_2_IMG,
    @SerialName("img2img") IMG_2_IMG,
    @SerialName("inpaint") IN_PAINT,
}
