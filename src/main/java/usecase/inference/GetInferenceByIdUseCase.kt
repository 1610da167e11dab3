/*
 * Contract for looking up one inference. Input pairs the typed model id and inference id that
 * identify it.
 */
package usecase.inference

import app.inference2.Inference
import app.inference2.InferenceId
import app.model.ModelId
import app.net.call.ResultCall

interface GetInferenceByIdUseCase : ResultCall<GetInferenceByIdUseCase.Input, Inference> {
    data class Input(
        val modelId: ModelId,
        val inferenceId: InferenceId
    )
}
