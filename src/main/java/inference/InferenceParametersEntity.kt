/*
 * Describes one inference request as a serializable value: a required prompt plus fourteen fields
 * with defaults, so a caller sets only what differs from a TXT_2_IMG run at 512x512, 50 steps, 4
 * samples and guidance 7.5. The defaults apply both to constructor calls and when deserializing
 * input that omits a field. Equality, hashing and text form are written by hand over every field
 * in declaration order.
 */
package inference

import app.domain.inference.InferenceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.inferences.InferenceParametersEntity")
public class InferenceParametersEntity(
    public val prompt: String,
    public val type: InferenceType = InferenceType.TXT_2_IMG,
    public val guidance: Double = 7.5,
    public val enableSafetyCheck: Boolean = false,
    public val height: Int = 512,
    public val image: String? = null,
    public val imageId: String? = null,
    public val mask: String? = null,
    public val negativePrompt: String? = null,
    public val numInferenceSteps: Int = 50,
    public val numSamples: Int = 4,
    public val seed: String? = null,
    public val strength: Double? = null,
    public val modality: String? = null,
    public val width: Int = 512,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InferenceParametersEntity) return false
        if (prompt != other.prompt) return false
        if (type != other.type) return false
        // compareTo gives a total order, so NaN equals NaN and 0.0 differs from -0.0, unlike ==;
        // Double.hashCode for guidance agrees with this.
        if (guidance.compareTo(other.guidance) != 0) return false
        if (enableSafetyCheck != other.enableSafetyCheck) return false
        if (height != other.height) return false
        if (image != other.image) return false
        if (imageId != other.imageId) return false
        if (mask != other.mask) return false
        if (negativePrompt != other.negativePrompt) return false
        if (numInferenceSteps != other.numInferenceSteps) return false
        if (numSamples != other.numSamples) return false
        if (seed != other.seed) return false
        // Boxed equals() comparison rather than IEEE floating-point comparison
        if ((strength as Any?) != other.strength) return false
        if (modality != other.modality) return false
        if (width != other.width) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from prompt's hash, then for each later field multiplies by 31 and adds that
        // field's hash; prompt hash 1 and type hash 2 give 31*1+2 = 33. Int overflow wraps
        // silently.
        var result = prompt.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + guidance.hashCode()
        result = 31 * result + (if (enableSafetyCheck) 1 else 0)
        result = 31 * result + height.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (imageId?.hashCode() ?: 0)
        result = 31 * result + (mask?.hashCode() ?: 0)
        result = 31 * result + (negativePrompt?.hashCode() ?: 0)
        result = 31 * result + numInferenceSteps.hashCode()
        result = 31 * result + numSamples.hashCode()
        result = 31 * result + (seed?.hashCode() ?: 0)
        // A null strength adds 0, and the boxed Double hash matches the boxed equals, so 0.0 and
        // -0.0 give different hashes just as they compare unequal.
        result = 31 * result + (strength?.hashCode() ?: 0)
        result = 31 * result + (modality?.hashCode() ?: 0)
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        return "InferenceParametersEntity(prompt=$prompt, type=$type, guidance=$guidance, enableSafetyCheck=$enableSafetyCheck, height=$height, image=$image, imageId=$imageId, mask=$mask, negativePrompt=$negativePrompt, numInferenceSteps=$numInferenceSteps, numSamples=$numSamples, seed=$seed, strength=$strength, modality=$modality, width=$width)"
    }
}
