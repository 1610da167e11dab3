package app.net.call

/**
 * Takes a P and reports the outcome through Kotlin's Result.
 */
interface ResultCall<P, R> {
    suspend fun call(param: P): Result<R>
}
