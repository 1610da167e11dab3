/*
 * Carries the model id and inference parameters for one generate-inference call.
 */
package usecase.inference

import app.inference2.InferenceParameters
import app.model.ModelId

data class GenerateInferenceParameters(
    val modelId: ModelId,
    val parameters: InferenceParameters
)
