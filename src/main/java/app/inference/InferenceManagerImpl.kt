/*
 * Implements JobRepository by calling the injected AccountRepository and converting each
 * response's inference with toPage. submit first encodes the parameters into a container entity
 * using the DataUriBuilder and sends them through updateSettings. observe and cancel fetch through
 * requestToken. submit and cancel run inside runCatchingBusinessException, while observe rethrows
 * failures after unwrapException.
 */
package app.inference

import app.account.AccountRepository
import app.inference2.Inference
import app.inference2.InferenceParameters
import app.media.DataUriBuilder
import app.util.unwrapException
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import inference.InferenceParametersContainerEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.yield
import mapping.toDto
import mapping.toPage

class InferenceManagerImpl(
    private val inferenceService: AccountRepository,
    private val base64UrlEncoder: DataUriBuilder,
    override val businessManager: BusinessManager,
): JobRepository, BusinessManagerProvider {

    override suspend fun submit(modelId: String, parameters: InferenceParameters) = runCatchingBusinessException {
        inferenceService.updateSettings(
            modelId, InferenceParametersContainerEntity(parameters.toDto(base64UrlEncoder))
        ).inference.toPage()
    }

    // Emits the inference, then polls every 3 seconds until it is complete.
    override fun observe(modelId: String, inferenceId: String): Flow<Inference> = flow {
        // Checks for cancellation before the first request.
        yield()
        var inference = inferenceService.requestToken(modelId, inferenceId).inference.toPage()
        emit(inference)
        // emit comes before this check, so the complete inference is always emitted last, and a
        // result that is already complete yields exactly one emission.
        while (!inference.isComplete) {
            // Waits three seconds between requests, and yield lets a cancelled collector stop
            // before the next call.
            delay(3000)
            yield()
            inference = inferenceService.requestToken(modelId, inferenceId).inference.toPage()
            emit(inference)
        }
    }.catch { throw it.unwrapException() }

    override suspend fun cancel(modelId: String, inferenceId: String) = runCatchingBusinessException {
        inferenceService.requestToken(modelId, inferenceId).inference.toPage()
    }
}
