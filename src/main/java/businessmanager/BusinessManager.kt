package businessmanager

import app.util.unwrapException
import billing.DomainException

interface BusinessManager {
    val businessManager: BusinessExceptionReporter

    suspend fun <T, R> T.runCatchingBusinessException(
        block: suspend T.() -> R,
    ): Result<R> {
        // Only a DomainException is reported, but every failure is rethrown unwrapped, so a
        // throwing block always yields a failed Result.
        return runCatching { block() }
            .recoverCatching { e ->
                val exception = e.unwrapException()
                if (exception is DomainException) {
                    businessManager.report(exception)
                }
                throw exception
            }
    }
}
