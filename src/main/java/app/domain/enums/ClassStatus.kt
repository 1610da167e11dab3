package app.domain.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Publication status of a class.
 */
@Serializable
enum class ClassStatus {
    /** Class is published. */
    @SerialName("published")
    PUBLISHED,

    /** Class is unpublished. */
    @SerialName("unpublished")
    UNPUBLISHED
}
