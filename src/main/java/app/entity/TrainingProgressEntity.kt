/*
 * Serializable training progress snapshot where every field has a default, so input missing fields
 * decodes as Pending with zeros.
 */
package app.entity

import app.domain.enums.TrainingStage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.data.entity.models.TrainingProgressEntity")
data class TrainingProgressEntity(
    val stage: TrainingStage = TrainingStage.Pending,
    val progress: Double = 0.0,
    val startedAt: Long = 0L,
    val position: Long = 0L,
    val updatedAt: Long = 0L,
)
