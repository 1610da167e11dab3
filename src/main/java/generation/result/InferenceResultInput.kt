/*
 * Carries the model, the first inference to pull, and the generation parameters.
 */
package generation.result

import app.inference2.InferenceId
import app.inference2.InferenceParameters
import app.model.ModelId

data class InferenceResultInput(
    val modelId: ModelId,
    val inferenceId: InferenceId,
    val parameters: InferenceParameters
)
