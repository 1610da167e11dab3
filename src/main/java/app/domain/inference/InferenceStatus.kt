/*
 * Inference lifecycle states, serialized by kotlinx.serialization under the lowercase names given
 * in SerialName.
 */
package app.domain.inference

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InferenceStatus {
    @SerialName("new") New,
    @SerialName("queued") Queued,
    @SerialName("in-progress") InProgress,
    @SerialName("succeeded") Succeeded,
    @SerialName("failed") Failed,
}
