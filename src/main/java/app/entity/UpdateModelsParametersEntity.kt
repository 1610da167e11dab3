/*
 * Serializable set of optional model updates; name and classSlug default to null when absent.
 */
package app.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.models.UpdateModelsParametersEntity")
data class UpdateModelsParametersEntity(
    val name: String? = null,
    val classSlug: String? = null,
)
