/*
 * Coarse training phases that toTrainingStatus derives from a model's TrainingStage.
 */
package app.training4

enum class TrainingStatus {
    Pending,
    Processing,
    Training,
    Finished,
}
