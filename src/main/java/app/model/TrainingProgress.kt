package app.model

import app.domain.enums.TrainingStage
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * 训练进度。
 */
data class TrainingProgress(
    val stage: TrainingStage = TrainingStage.Pending,
    val progress: Double = 0.0,
    val startedAt: Instant = Clock.System.now(),
    val position: Long = 0,
    val updatedAt: Instant = Clock.System.now()
)
