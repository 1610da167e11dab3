package app.net.call

/**
 * Takes a P and reports the outcome through Kotlin's Result.
 */
interface ResultCall<P, R> {
    suspend fun call(param: P): Result<R>

    // Lets callers write useCase(param) as well as useCase.call(param).
    suspend operator fun invoke(param: P): Result<R> = call(param)
}
