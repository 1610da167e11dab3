/*
 * Serializable wrapper holding one parameters object, which defaults to an empty
 * TrainModelParametersEntity when omitted.
 */
package app.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.models.TrainModelParametersContainer")
data class TrainModelParametersContainer(
    val parameters: TrainModelParametersEntity = TrainModelParametersEntity()
)
