package app.domain.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Lifecycle status of a model.
 */
@Serializable
enum class ModelStatus {
    /** Model has been created but training has not started. */
    @SerialName("new")
    NEW,

    /** Model is currently being trained. */
    @SerialName("training")
    TRAINING,

    /** Model has been successfully trained. */
    @SerialName("trained")
    TRAINED,

    /** Training has failed. */
    @SerialName("failed")
    FAILED,

    /** Model has been deleted. */
    @SerialName("deleted")
    DELETED
}
