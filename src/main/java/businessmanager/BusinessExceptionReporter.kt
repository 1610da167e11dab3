/*
 * Declares one observable slot for the latest domain exception reported.
 */
package businessmanager

import billing.DomainException
import kotlinx.coroutines.flow.StateFlow

interface BusinessExceptionReporter {
    val exceptions: StateFlow<DomainException?>
    fun report(businessException: DomainException)
}
