package businessmanager

import app.util.unwrapException
import billing.DomainException

/**
 * The app-wide handler of business failures: it holds the latest reported [DomainException] for
 * the UI to show.
 */
typealias BusinessManager = BusinessExceptionReporter

/**
 * Mixed into managers: [runCatchingBusinessException] reports a DomainException to the manager's
 * [businessManager].
 */
interface BusinessManagerProvider {
    val businessManager: BusinessManager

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
