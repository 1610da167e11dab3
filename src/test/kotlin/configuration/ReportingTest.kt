package configuration

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.domain.auth.AuthenticateUseCase
import app.domain.auth.SessionUseCase
import app.domain.search.SearchManager
import app.hub.action.EditorAction
import app.hub.action.GenerationHubController
import app.hub.action.GenerationHubState
import app.model.ModelId
import app.navigation2.Input
import app.search.SearchCriteria
import app.search4.LaunchSearchUseCase
import authentication.code.CodeAuthenticationController
import com.almenix.apps.peldera.ScenarioApplication
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.sentry.Sentry
import io.sentry.android.core.SentryInitProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubs.StubBackend
import user.profile.StubLog
import user.profile.signIn

/**
 * Analytics and error reporting as the application joins them: the jobs' events through the
 * analytics use case to the Amplitude client and the stub's analytics endpoint; Sentry, started by
 * its provider from the manifest's DSN, reports the signed-in user.
 */
@RunWith(AndroidJUnit4::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReportingTest {
    @Before
    fun start() = StubBackend.start()

    // Made on first use (LazyApplication), after the stub has started, so its start event reaches it.
    private val app get() = ApplicationProvider.getApplicationContext<ScenarioApplication>()
    private val email = "report${System.nanoTime()}@example.com"

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    @Test
    fun theJobsEventsReachTheAnalyticsEndpointIdentifiedOnceSignedIn() {
        val log = StubLog()
        val di = app.di.direct
        await { "appStart" in log.analytics() }
        // Sign-in as the email screen's and the code screen's use case and controller do it.
        runBlocking { di.instance<AuthenticateUseCase>().call(email).getOrThrow() }
        di.factory<String, CodeAuthenticationController>()(StubBackend.signInCode(email))
        await { "userActions/login" in log.analytics() }
        generated("a lighthouse")
        runBlocking {
            di.instance<SearchManager, LaunchSearchUseCase>(arg = di.instance<SearchManager>()).call(SearchCriteria("lighthouse")).getOrThrow()
        }
        val hub = di.instance<GenerationHubController>()
        hub.sendIntent(EditorAction.InitializeHubAction(Input.InputModel(ModelId("model_public_landscapes"))))
        await { hub.state.value is GenerationHubState.Ready }
        hub.sendIntent(EditorAction.ModifierAction.AddModifiersAction(listOf("a lighthouse")))
        await { hub.state.value.modifiers.isNotEmpty() }
        hub.sendIntent(EditorAction.GenerateAction)
        await { "generateInference/trigger" in log.analytics() }
        // Unidentified until signed in, then identified with the events.
        val events = log.analytics()
        assertEquals("appStart", events.first())
        assertEquals(listOf("userActions/login", "search/searched", "generateInference/trigger"), events.filter { "/" in it })
        assertEquals("\$identify", events[events.indexOf("userActions/login") - 1])
    }

    @Test
    fun theErrorReportersUserIsSetOnSignInAndClearedOnSignOut() {
        val log = StubLog()
        // Android starts the manifest's providers before the application; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(SentryInitProvider::class.java, "com.almenix.apps.peldera.SentryInitProvider")
        try {
            assertTrue(Sentry.isEnabled())
            app.di.signIn(email)
            await { sentryEmail() == email }
            Sentry.captureMessage("signed in")
            await { log.lines().any { "sentry: event" in it && "user=$email" in it } }
            runBlocking { app.di.direct.instance<SessionUseCase>().call().getOrThrow() }
            await { sentryEmail() == null }
        } finally {
            Sentry.close()
        }
    }

    /** Images of [prompt] in the user's library, from the backend as the generation screens reach it. */
    private fun generated(prompt: String) = runBlocking {
        val client = app.di.direct.instance<HttpClient>()
        val path = "https://api.peldera.test/v1/models/model_public_landscapes/inferences"
        val answer = client.post(path) { setBody(TextContent("""{"parameters":{"prompt":"$prompt","numSamples":1}}""", ContentType.Application.Json)) }
        val id = Json.parseToJsonElement(answer.bodyAsText()).jsonObject.getValue("inference").jsonObject.getValue("id").jsonPrimitive.content
        repeat(2) { client.get("$path/$id") }
    }

    private fun sentryEmail(): String? {
        var email: String? = null
        Sentry.configureScope { email = it.user?.email }
        return email
    }
}
