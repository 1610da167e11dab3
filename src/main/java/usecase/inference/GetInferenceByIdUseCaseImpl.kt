/*
 * Resolves an inference by id, first from the in-memory history and otherwise through the job
 * repository, storing the repository's answer in the history.
 */
package usecase.inference

import app.inference.InferenceHistory
import app.inference.JobRepository
import app.inference2.Inference

class GetInferenceByIdUseCaseImpl(
    private val observableInferences: InferenceHistory,
    private val inferenceManager: JobRepository,
) : GetInferenceByIdUseCase {
    override suspend fun call(input: GetInferenceByIdUseCase.Input): Result<Inference> {
        return try {
            // Reads the current list once; a match returns at once without touching the
            // repository.
            val local = observableInferences.observeInferences().value.find { it.id == input.inferenceId }
            if (local != null) return Result.success(local)
            // getOrThrow turns a repository failure into an exception, which the catch below
            // returns as Result.failure.
            val remote = inferenceManager.cancel(
                modelId = input.modelId.value,
                inferenceId = input.inferenceId.value
            ).getOrThrow()
            // Stored so a repeat lookup for the same id is answered from the history.
            observableInferences.addInference(remote)
            Result.success(remote)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
