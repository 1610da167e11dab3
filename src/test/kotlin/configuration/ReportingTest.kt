package configuration

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics.events.Events
import app.domain.auth.SessionUseCase
import com.almenix.analytics.domain.usecase.LogAnalyticsUseCase
import com.almenix.apps.peldera.ScenarioApplication
import io.sentry.Sentry
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import stubs.StubBackend
import user.profile.StubLog
import user.profile.signIn

/**
 * Analytics and error reporting as the application's DI joins them: events through the analytics
 * use case to the Amplitude client and the stub's analytics endpoint; Sentry's user follows the
 * sign-in status once the configurator runs.
 */
@RunWith(AndroidJUnit4::class)
class ReportingTest {
    private val app = ApplicationProvider.getApplicationContext<ScenarioApplication>()
    private val email = "report${System.nanoTime()}@example.com"

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun sentryEmail(): String? {
        var email: String? = null
        Sentry.configureScope { email = it.user?.email }
        return email
    }

    @Test
    fun eventsReachTheAnalyticsEndpointAndAreTiedToTheUserOnceSignedIn() {
        StubBackend.start()
        val log = StubLog()
        val analytics = app.di.direct.instance<LogAnalyticsUseCase>()
        // Signed out: the user can't be loaded (401), and the event is sent all the same, unidentified.
        runBlocking { analytics.call(Events.sessionEvents.tooltipAction).getOrThrow() }
        await { "userActions/tooltip" in log.analytics() }
        assertFalse("\$identify" in log.analytics())

        app.di.signIn(email)
        runBlocking { analytics.call(Events.sessionEvents.loginAction).getOrThrow() }
        await { "userActions/login" in log.analytics() }
        // (the application's own start event may arrive among them)
        assertEquals(listOf("userActions/tooltip", "\$identify", "userActions/login"), log.analytics().filter { it != "appStart" })
    }

    @Test
    fun theErrorReportersUserIsSetOnSignInAndClearedOnSignOut() {
        StubBackend.start()
        Sentry.init { it.dsn = "https://public@sentry.peldera.test/1" }
        try {
            app.di.direct.instance<AnalyticsUseCase>().configure()
            app.di.signIn(email)
            await { sentryEmail() == email }
            runBlocking { app.di.direct.instance<SessionUseCase>().call().getOrThrow() }
            await { sentryEmail() == null }
        } finally {
            Sentry.close()
        }
    }
}
