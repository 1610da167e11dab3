/*
 * Wraps one InferenceParametersEntity so it serializes nested under the key parameters, with
 * equality and hashing delegating to the wrapped value.
 */
package inference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.inferences.InferenceParametersContainerEntity")
public class InferenceParametersContainerEntity(
    public val parameters: InferenceParametersEntity,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InferenceParametersContainerEntity) return false
        if (parameters != other.parameters) return false

        return true
    }

    override fun hashCode(): Int {
        // Reusing the inner hash stays consistent with equals, which compares only parameters.
        return parameters.hashCode()
    }

    override fun toString(): String {
        return "InferenceParametersContainerEntity(parameters=$parameters)"
    }
}
