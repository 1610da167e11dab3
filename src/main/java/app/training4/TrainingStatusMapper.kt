/*
 * Collapses the detailed TrainingStage into four TrainingStatus phases. The when checks the queued
 * and starting stages first, then RunningTrain.
 */
package app.training4

import app.domain.enums.TrainingStage
import app.model.TrainingProgress

fun toTrainingStatus(
    trainingProgress: TrainingProgress?,
): TrainingStatus = when {
    listOf(
        TrainingStage.Pending,
        TrainingStage.QueuedForGenerateClass,
        TrainingStage.StartingGenerateClass,
    ).contains(trainingProgress?.stage) -> TrainingStatus.Pending

    listOf(
        TrainingStage.RunningGenerateClass,
        TrainingStage.QueuedForTrain,
        TrainingStage.StartingTrain,
    ).contains(trainingProgress?.stage) -> TrainingStatus.Processing

    trainingProgress?.stage == TrainingStage.RunningTrain -> TrainingStatus.Training

    // A null trainingProgress matches none of the branches above and falls through to Finished, as
    // does any other stage regardless of its progress.
    trainingProgress?.progress == 1.0 -> TrainingStatus.Finished

    else -> TrainingStatus.Finished
}
