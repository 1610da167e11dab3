/*
 * Declares submitting an inference for a model, observing one inference's updates as a Flow, and
 * cancelling it, with submit and cancel reporting through Result.
 */
package app.inference

import app.inference2.Inference
import app.inference2.InferenceParameters
import kotlinx.coroutines.flow.Flow

interface JobRepository {
    suspend fun submit(
        modelId: String,
        parameters: InferenceParameters
    ): Result<Inference>

    fun observe(
        modelId: String,
        inferenceId: String
    ): Flow<Inference>

    suspend fun cancel(
        modelId: String,
        inferenceId: String
    ): Result<Inference>
}
