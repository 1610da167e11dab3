/*
 * Tests runCatchingBusinessException through a minimal provider backed by
 * BusinessExceptionReporterImpl. A TooManyRequestsException thrown in the block becomes a
 * PlanLimitReachedException or a RateLimitReachedException. That exception both fails the returned
 * Result and is published on the reporter's exceptions. Other failures are not published.
 */
package businessmanager

import billing.PlanLimitReachedException
import billing.RateLimitReachedException
import kotlinx.coroutines.runBlocking
import network.exception.TooManyRequestsDetailEntity
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BusinessManagerTest {

    /**
     * Manager only supplies a BusinessManagerProvider whose businessManager is the reporter, so
     * runCatchingBusinessException can be called from the test.
     */
    private class Manager(override val businessManager: BusinessManager) : BusinessManagerProvider {
        suspend fun run(block: () -> Unit) = runCatchingBusinessException { block() }
    }

    private val reporter = BusinessExceptionReporterImpl()
    private val manager = Manager(reporter)

    @Test
    fun aPlanLimitFromTheServerIsReportedAndFailsTheCall() = runBlocking {
        // An entity with plan details maps to a plan limit, and its nextPlan "pro" survives into
        // error.info.details.
        val entity = TooManyRequestsEntity("Plan limit reached", "plan-limit", TooManyRequestsDetailEntity(plan = "free", nextPlan = "pro"))
        val result = manager.run { throw TooManyRequestsException(entity) }

        val error = result.exceptionOrNull() as PlanLimitReachedException
        assertEquals("pro", error.info.details?.nextPlan)
        assertEquals(error, reporter.exceptions.value)
    }

    @Test
    fun aRateLimitIsReportedAndOtherFailuresAreNot() = runBlocking {
        // The result is ignored here; the test only checks that an IllegalStateException is not
        // reported.
        manager.run { throw IllegalStateException() }
        assertNull(reporter.exceptions.value)

        // An entity with only a message maps to a rate limit that carries that same message.
        val result = manager.run { throw TooManyRequestsException(TooManyRequestsEntity("Slow down")) }
        assertTrue(result.exceptionOrNull() is RateLimitReachedException)
        assertEquals(RateLimitReachedException("Slow down"), reporter.exceptions.value)
    }
}
