/*
 * Drives AuthenticationManagerImpl through a fake AuthDelegate and checks the status it publishes
 * after each step. Requesting a link gives LinkRequested, and a good code gives LoggedIn, after
 * which authenticate is refused. A refused code gives Error, which refresh turns into MustLogIn.
 */
package app.account2

import account.AuthDelegate
import app.telemetry.getTags
import billing.AlreadyLoggedInException
import billing.AuthenticationFailureException
import businessmanager.BusinessExceptionReporterImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The Kodein-Log frontend writes to android.util.Log.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthenticationManagerImplTest {

    /**
     * With failLogin set, login throws through check, an IllegalStateException, which the manager
     * is expected to report as AuthenticationFailureException.
     */
    private class Delegate(var failLogin: Boolean = false) : AuthDelegate {
        /**
         * linked records each deviceId passed to unlinkDevice; the first test shows that
         * authenticate passes the email here.
         */
        val linked = mutableListOf<String>()
        override suspend fun login(username: String, password: String) { check(!failLogin) }
        override suspend fun logout() {}
        /**
         * Fixed tokens; the first test reads the first of the pair back as accessToken.
         */
        override suspend fun getBearerTokens() = "access" to "refresh"
        override suspend fun unlinkDevice(deviceId: String) { linked += deviceId }
    }

    private val delegate = Delegate()
    private val session: AccountSession = AuthenticationManagerImpl(delegate, BusinessExceptionReporterImpl(), getTags())

    @Test
    fun theEmailLinkThenTheCodeSignIn() = runBlocking {
        session.authenticate("a@b.io").getOrThrow()
        assertEquals(listOf("a@b.io"), delegate.linked)
        assertEquals(AuthStatus.LinkRequested, session.stateFlow.value)

        session.login("a@b.io", "123456").getOrThrow()
        assertEquals(AuthStatus.LoggedIn, session.stateFlow.value)
        // Once the status is LoggedIn, authenticate fails with AlreadyLoggedInException instead of
        // requesting another link.
        assertEquals(AlreadyLoggedInException, session.authenticate("a@b.io").exceptionOrNull())
        assertEquals("access", session.getBearerTokens().getOrThrow().accessToken)
    }

    @Test
    fun aRefusedCodeIsAnErrorThatRefreshTurnsBackToMustLogIn() = runBlocking {
        delegate.failLogin = true
        assertEquals(AuthenticationFailureException, session.login("a@b.io", "000000").exceptionOrNull())
        assertEquals(AuthStatus.Error, session.stateFlow.value)

        // refresh moves the Error status left by the refused code to MustLogIn.
        session.refresh()
        assertEquals(AuthStatus.MustLogIn, session.stateFlow.value)
    }
}
