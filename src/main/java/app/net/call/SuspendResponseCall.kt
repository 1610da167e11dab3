/*
 * Suspending call with no input that reports only success or failure as Result<Unit>; invoke
 * forwards to call.
 */
package app.net.call

interface SuspendResponseCall {
    suspend fun call(): Result<Unit>

    suspend operator fun invoke(): Result<Unit> = call()
}
