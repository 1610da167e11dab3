/*
 * Serializable wrapper whose single trainingImage field holds exactly one TrainingImageEntity,
 * under a fixed serial name.
 */
package app.training3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.models.images.TrainingImageContainer")
data class TrainingImageContainer(val trainingImage: TrainingImageEntity)
