/*
 * Suspending call with no input that returns Result<R>; invoke lets callers write useCase()
 * instead of call().
 */
package app.net.call

interface SuspendResultCall<R> {

    suspend fun call(): Result<R>

    suspend operator fun invoke(): Result<R> = call()
}
