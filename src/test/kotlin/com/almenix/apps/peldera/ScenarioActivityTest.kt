/*
 * Launches ScenarioActivity through ActivityScenario against the application's DI container and
 * the stub backend. Each test drives the activity with intents, with use cases and reports taken
 * from the container, or with lifecycle moves. It then waits for Compose text while advancing
 * Robolectric's main looper clock, because the activity's work runs on delayed posts. The tests
 * cover sign-in links, snackbars, the plan and rate limit screens, and session checks on resume.
 */
package com.almenix.apps.peldera

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account2.AccountSession
import app.account2.AuthStatus
import app.account2.UserDataSource
import androidx.lifecycle.Lifecycle
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import user.profile.StubLog
import app.configuration.usecase.NotificationParameters
import app.configuration.usecase.ShowNotificationUseCase
import app.domain.auth.AuthenticateUseCase
import billing.PlanLimitDetail
import billing.PlanLimitInformation
import billing.PlanLimitReachedException
import billing.RateLimitReachedException
import app.appstate.AppController
import businessmanager.BusinessManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import network.exception.PlanLimitActionName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DirectDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.StubBackend
import ui.labels.Prompts

/** ScenarioActivity as the app runs it: its sign-in link, its snackbars and the limit screen. */
@RunWith(AndroidJUnit4::class)
class ScenarioActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Taken from the running ScenarioApplication, so the reports and notifications sent through it
     * are the ones the activity's screens are expected to show.
     */
    private val di: DirectDI = ApplicationProvider.getApplicationContext<ScenarioApplication>().di.direct

    private fun open(intent: Intent = Intent(ApplicationProvider.getApplicationContext(), ScenarioActivity::class.java)) =
        ActivityScenario.launch<ScenarioActivity>(intent)

    private fun link(code: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.peldera.test/login?code=$code"))
        .setClass(ApplicationProvider.getApplicationContext(), ScenarioActivity::class.java)

    /** Waits for [text], letting the main looper's clock run on (the activity polls with delays). */
    private fun await(text: String) = compose.waitUntil(10_000) {
        // Each check moves the looper clock 100 ms so delayed posts run. waitUntil fails after 10
        // seconds.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        compose.onAllNodesWithTextCount(text) > 0
    }

    /**
     * Returns a count instead of asserting, so the tests can also check that a text is absent (a
     * count of 0).
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size

    @Test
    fun theSignInLinkOpensTheEmailScreenWithoutAStoredEmailSignsInWithOneAndDoesNothingWhenSignedIn() = runBlocking {
        StubBackend.start()
        // A code that arrives with no stored email leads to the email screen, whose button reads
        // "Get authentication link".
        open(link("123456")).use { await("Get authentication link") }

        val email = "link@peldera.test"
        val session = di.instance<AccountSession>()
        // Authenticating first stores the email, so the next link's code signs in.
        di.instance<AuthenticateUseCase>().call(email).getOrThrow()
        open(link(StubBackend.signInCode(email))).use {
            compose.waitUntil(10_000) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                session.stateFlow.value == AuthStatus.LoggedIn
            }
            await("Home")
        }

        // Once signed in, a link keeps Home on screen and offers no "Switch user".
        open(link("123456")).use {
            await("Home")
            assertEquals(0, compose.onAllNodesWithTextCount("Switch user"))
        }
    }

    @Test
    fun aNotificationShowsAsASnackbar() {
        open().use {
            compose.waitForIdle()
            // Called only after the screen is idle, so the snackbar host is already composed when
            // the notification is sent.
            runBlocking { di.instance<ShowNotificationUseCase>().call(NotificationParameters("Saved to the gallery")) }
            await("Saved to the gallery")
        }
    }

    @Test
    fun aPlanLimitOpensTheLimitScreenWhoseLinkOpensTheWebsiteAndBackLeavesIt() {
        open().use { scenario ->
            compose.waitForIdle()
            val detail = PlanLimitDetail(plan = "free", actionLimit = 3, actionName = PlanLimitActionName.Collections)
            // A plan limit reported to the business manager brings up the limit screen with its
            // website link.
            di.instance<BusinessManager>().report(PlanLimitReachedException(PlanLimitInformation("limit", "plan", detail)))
            await(Prompts.serverError.limit.planLimit.visitWebsite)
            compose.onNodeWithText(Prompts.serverError.limit.planLimit.visitWebsite).performClick()
            scenario.onActivity {
                // Robolectric records the started VIEW activity instead of launching it, so its
                // data is the website the link opened.
                assertEquals(Uri.parse("https://app.studio.example"), shadowOf(it).nextStartedActivity.data)
                it.onBackPressedDispatcher.onBackPressed()
            }
            compose.waitForIdle()
            // After back, the limit screen's "Contact us" text is gone and Home returns.
            assertEquals(0, compose.onAllNodesWithTextCount("Contact us"))
            await("Home")
        }
    }

    @Test
    fun aRateLimitOpensTheLimitScreenWithTheServersMessageAndLeavingItClearsTheLimit() {
        open().use { scenario ->
            compose.waitForIdle()
            di.instance<BusinessManager>().report(RateLimitReachedException("Slow down: 10 requests a minute."))
            await(Prompts.serverError.limit.rateLimit.rateLimitTitle)
            await("Slow down: 10 requests a minute.")
            // The rate limit screen shows the server's message but no website link.
            assertEquals(0, compose.onAllNodesWithTextCount(Prompts.serverError.limit.planLimit.visitWebsite))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            await("Home")
            // Leaving the screen clears businessException in the controller's state.
            assertNull(di.instance<AppController>().state.value.businessException)
        }
    }

    @Test
    fun eachResumeRechecksTheSession_storesTheProfile_renewsAnExpiredToken_dropsARevokedOne() = runBlocking {
        StubBackend.start()
        // nanoTime makes the email unique across tests that share the stub.
        val email = "resume${System.nanoTime()}@peldera.test"
        val session = di.instance<AccountSession>()
        session.authenticate(email).getOrThrow()
        session.login(email, StubBackend.signInCode(email)).getOrThrow()
        val profile = { di.instance<UserDataSource>().getProfile().getOrNull() }
        // No profile exists until the activity resumes and reads the account.
        assertNull(profile())
        // The stored token's expiry, as the sign-in client keeps it.
        val expireToken = { SharedPreferencesStorage(ApplicationProvider.getApplicationContext()).store("com.auth0.expires_at", System.currentTimeMillis() - 1000) }
        open().use { scenario ->
            fun resume() { scenario.moveToState(Lifecycle.State.CREATED); scenario.moveToState(Lifecycle.State.RESUMED) }
            await("Private Workspace")
            // The first resume read the account (GET /v1/me) and stored it as the profile.
            compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); profile()?.email?.address == email }

            val log = StubLog()
            expireToken()
            resume()
            // The resume renewed the expired token: the token endpoint was posted to and answered
            // 200.
            compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); log.lines().any { "POST login.peldera.test/oauth/token -> 200" in it } }
            assertEquals(AuthStatus.LoggedIn, session.stateFlow.value)

            // The account is deleted on another device: the backend revokes its tokens.
            di.instance<HttpClient>().delete("https://api.peldera.test/v1/me")
            expireToken()
            // Without a resume nothing rechecks the session, so it stays LoggedIn even a second
            // after the revocation.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertEquals(AuthStatus.LoggedIn, session.stateFlow.value)
            // This resume's renewal fails against the revoked token, so the session drops to
            // MustLogIn and the welcome screen shows.
            resume()
            await("Welcome to Example App!")
            assertEquals(AuthStatus.MustLogIn, session.stateFlow.value)
        }
    }
}
