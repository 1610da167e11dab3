/*
 * Observes an inference by delegating to the job repository with the raw model and inference id
 * values, and returns the repository's Flow as is.
 */
package usecase.inference

import app.inference.JobRepository
import app.inference2.Inference
import kotlinx.coroutines.flow.Flow

class GetInferenceUseCaseImpl(
    private val inferenceManager: JobRepository,
) : GetInferenceUseCase {
    override suspend fun call(input: GetInferenceUseCase.Input): Flow<Inference> {
        return inferenceManager.observe(input.modelId.value, input.inferenceId.value)
    }
}
