/*
 * A route that holds the selected model, an inference id and that inference's parameters.
 */
package app.navigation2

import app.inference2.InferenceId
import app.inference2.InferenceParameters
import app.model.Model

data class InferenceResult(
    val selectedModel: Model,
    val inferenceId: InferenceId,
    val parameters: InferenceParameters
) : Route
