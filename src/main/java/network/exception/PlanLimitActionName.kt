/*
 * Names the plan-limited actions, each with a wire name for serialization and a display label,
 * with Plan as the fallback.
 */
package network.exception

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlanLimitActionName(val label: String) {
    @SerialName("collections")
    Collections("Collections"),

    @SerialName("create-model")
    CreateModel("Create model"),

    @SerialName("add-training-image")
    AddTrainingImage("Add training image"),

    @SerialName("train-model")
    TrainModel("Training model"),

    @SerialName("inference-images")
    InferenceImages("Inference generation"),

    @SerialName("inference-batch-size")
    InferenceBatchSize("Inference batch size"),

    @SerialName("remove-background")
    RemoveBackground("Remove background"),

    @SerialName("upscale")
    Upscale("Upscale"),

    @SerialName("pixelate")
    Pixelate("Pixelate"),

    /**
     * Without SerialName, Plan is serialized by its constant name.
     */
    Plan("Plan");

    companion object {
        /**
         * Matches the Kotlin constant name, not the wire name or label: "CreateModel" gives
         * CreateModel, but "create-model" gives Plan.
         */
        fun fromName(name: String): PlanLimitActionName {
            return entries.find { it.name == name } ?: Plan
        }
    }
}
