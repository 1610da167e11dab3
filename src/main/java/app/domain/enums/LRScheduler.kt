/*
 * Lists the learning-rate scheduler types that training can use. kotlinx.serialization writes and
 * reads each one by the lowercase, hyphenated string in its SerialName.
 */
package app.domain.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Learning-rate scheduler type for training.
 */
@Serializable
enum class LRScheduler {
    @SerialName("linear")
    LINEAR,

    @SerialName("cosine")
    COSINE,

    @SerialName("cosine-with-restarts")
    COSINE_WITH_RESTARTS,

    @SerialName("polynomial")
    POLYNOMIAL,

    @SerialName("constant")
    CONSTANT,

    @SerialName("constant-with-warmup")
    CONSTANT_WITH_WARMUP
}
