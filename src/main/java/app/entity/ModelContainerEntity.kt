/*
 * Wraps a single ModelEntity in a serializable container.
 */
package app.entity

import kotlinx.serialization.Serializable

@Serializable
data class ModelContainerEntity(
        val model: ModelEntity,
)
