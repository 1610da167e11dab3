/*
 * Serializable class declaring no properties, so its instances carry no data.
 */
package app.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.models.TrainModelParametersEntity")
class TrainModelParametersEntity
