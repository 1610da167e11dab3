/*
 * Contract for observing one inference, keyed by model and inference id, through a suspend call
 * that takes an Input.
 */
package usecase.inference

import app.inference2.Inference
import app.inference2.InferenceId
import app.model.ModelId
import app.net.call.SuspendCallWithParam

interface GetInferenceUseCase :
    SuspendCallWithParam<GetInferenceUseCase.Input, Inference> {

    data class Input(
        val modelId: ModelId,
        val inferenceId: InferenceId,
    )
}
