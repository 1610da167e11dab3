/*
 * Submits a generation request to the job repository, passing the model id's raw value and the
 * parameters unchanged, and returns its Result directly.
 */
package usecase.inference

import app.inference.JobRepository
import app.inference2.Inference

class GenerateInferenceUseCaseImpl(
    private val inferenceManager: JobRepository,
) : GenerateInferenceUseCase {
    override suspend fun call(params: GenerateInferenceParameters): Result<Inference> {
        return inferenceManager.submit(params.modelId.value, params.parameters)
    }
}
