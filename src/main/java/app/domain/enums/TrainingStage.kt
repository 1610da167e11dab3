/*
 * Lists the stages a model's training pipeline can be in. In serialized data, each stage appears
 * as the hyphenated string given by its SerialName, not by the Kotlin constant name, which is in
 * PascalCase.
 */
package app.domain.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stage of the model training pipeline.
 */
@Serializable
enum class TrainingStage {
    @SerialName("pending")
    Pending,

    @SerialName("queued-for-generate-class")
    QueuedForGenerateClass,

    @SerialName("queued-for-train")
    QueuedForTrain,

    @SerialName("running-generate-class")
    RunningGenerateClass,

    @SerialName("running-train")
    RunningTrain,

    @SerialName("starting-generate-class")
    StartingGenerateClass,

    @SerialName("starting-train")
    StartingTrain
}
