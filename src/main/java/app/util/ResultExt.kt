package app.util

import network.error.unwrapTooManyRequests
import network.exception.TooManyRequestsException
import kotlin.coroutines.cancellation.CancellationException

fun Result.Companion.unitSuccess(): Result<Unit> = Result.success(Unit)

/**
 * Only TooManyRequestsException is unwrapped; every other throwable is returned as is.
 */
fun Throwable.unwrapException(): Throwable = when (this) {
    is TooManyRequestsException -> unwrapTooManyRequests(this)
    else -> this
}

// Replaces a successful value with Unit; a failure is passed on unchanged.
fun <T> Result<T>.ignoreValue(): Result<Unit> = map { }

// Chains another result-producing call; failures short-circuit and thrown exceptions become failures.
suspend infix fun <T, R> Result<T>.then(transform: suspend (T) -> Result<R>): Result<R> {
    // The same exception is rewrapped so the failure carries type R.
    if (this.isFailure) return Result.failure(this.exceptionOrNull()!!)
    return try {
        transform(this.getOrThrow())
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        // Any other throwable from transform becomes a failure instead
        // of propagating.
        Result.failure(t)
    }
}
