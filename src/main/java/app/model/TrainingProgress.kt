package app.model

import app.domain.enums.TrainingStage
import wg.a_2
import wg.c_2

/**
 * 训练进度。
 */
data class TrainingProgress(
    val stage: TrainingStage = TrainingStage.Pending,
    val progress: Double = 0.0,
    val startedAt: c_2 = a_2.a.a(),
    val position: Long = 0,
    val updatedAt: c_2 = a_2.a.a()
)
