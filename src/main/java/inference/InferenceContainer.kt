/*
 * Wraps one InferenceEntity under an inference key for kotlinx serialization.
 */
package inference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.inferences.InferenceContainer")
data class InferenceContainer(val inference: InferenceEntity)
