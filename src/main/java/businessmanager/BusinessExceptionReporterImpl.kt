/*
 * Holds the latest reported domain exception in a state flow that starts at null and is exposed
 * read-only.
 */
package businessmanager

import billing.DomainException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class BusinessExceptionReporterImpl : BusinessExceptionReporter {

    private val exceptionState = MutableStateFlow<DomainException?>(null)

    override val exceptions: StateFlow<DomainException?> =
        exceptionState.asStateFlow()

    override fun report(businessException: DomainException) {
        // Replaces the current value, and a report equal to the current value causes no new
        // emission.
        exceptionState.update { businessException }
    }
}
