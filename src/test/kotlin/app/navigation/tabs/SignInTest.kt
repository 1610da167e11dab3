/*
 * Exercises the email-and-code sign-in inside the running app, through AppHarness's rules, compose
 * rule and container. openSignIn shows the app and opens sign-in from the guest home. askForCode
 * then submits the test's unique email, dismisses the mail-app dialog and waits for the code
 * screen. Tests read the code the stub issued through StubBackend.signInCode. After each step they
 * check AccountSession's state and the session stored by UserDataSource: LinkRequested after
 * asking, LoggedIn after a correct code, Error after a refused one, and MustLogIn after switching
 * user or leaving.
 */
package app.navigation.tabs

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.account2.AccountSession
import app.account2.AuthStatus
import app.account2.UserDataSource
import navigation.home.AppHarness
import user.profile.StubLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.annotation.Config
import stubs.StubBackend

/**
 * Sign-in as addAuthenticationGraph registers it in the running app (its view model and controllers
 * from the application's container), opened from the guest home, against the stub's Auth0 sign-in
 * and backend. The sign-in link of the email is ScenarioActivityTest's.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h1600dp")
class SignInTest {
    /**
     * The harness supplies the rules, the compose rule and the container, so this class only keeps
     * references to them.
     */
    private val app = AppHarness()
    @get:Rule val rules = app.rules
    private val compose = app.compose
    /**
     * nanoTime gives each test its own address, so the stub's codes and sessions do not carry over
     * between tests.
     */
    private val email = "signin${System.nanoTime()}@example.com"

    /**
     * A getter, so every read fetches the instance from the container again.
     */
    private val session get() = app.di.direct.instance<AccountSession>()
    /**
     * Null when no session is stored or the read fails, since getOrNull covers both cases.
     */
    private val storedEmail get() = app.di.direct.instance<UserDataSource>().getSession().getOrNull()?.address

    /**
     * onNode fails unless exactly one node accepts text input, so this is only used on screens
     * with a single field.
     */
    private fun field() = compose.onNode(hasSetTextAction())

    /** The guest home's actions open the sign-in. */
    private fun openSignIn() {
        app.show()
        app.awaitShown("Welcome to Example App!")
        compose.onNodeWithText("SHOW ALL").performClick()
        app.awaitShown("Get authentication link")
    }

    /** The email screen sends [email]; the code screen opens, its mail-app hint is closed. */
    private fun askForCode(open: Boolean = true) {
        // With open = false, a test continues from an email screen it already has open.
        if (open) openSignIn()
        field().performTextReplacement(email)
        compose.onNodeWithText("Get authentication link").performClick()
        app.awaitShown("Would you like to open your mail app?")
        // The Close button is limited to the dialog, because the sign-in screen itself has a
        // "Close" button (used later to leave).
        compose.onNode(hasText("Close") and hasAnyAncestor(isDialog())).performClick()
        app.awaitShown("you need a 6 digit code")
    }

    private fun awaitSignedInHome() {
        // The session state is awaited first, then the signed-in home's texts.
        app.await { session.stateFlow.value == AuthStatus.LoggedIn }
        app.awaitShown("Private Workspace", "RECENTS")
    }

    @Test
    fun anEmailAsksForACodeAndOpensTheCodeScreen_aRejectedOneShowsTheError() {
        openSignIn()
        field().performTextReplacement("not-an-email")
        compose.onNodeWithText("Get authentication link").performClick()
        app.awaitShown("Wrong email format.")
        // No code was issued for the rejected address. Whether signInCode throws or returns null,
        // runCatching and getOrNull both give null.
        assertNull(runCatching { StubBackend.signInCode("not-an-email") }.getOrNull())

        askForCode(open = false)
        assertEquals(6, StubBackend.signInCode(email).length)
        // The address is stored as soon as the link is requested, before any code is entered.
        assertEquals(email, storedEmail)
        assertEquals(AuthStatus.LinkRequested, session.stateFlow.value)
    }

    @Test
    fun theCodeSignsInRunsTheStartupLoadAndOpensTheSignedInHome() {
        val log = StubLog()
        askForCode()
        field().performTextReplacement(StubBackend.signInCode(email))
        compose.onNodeWithText("Submit code").performClick()
        awaitSignedInHome()
        // The startup load: the account (saved as the profile), the teams, the collections.
        app.await { app.di.direct.instance<UserDataSource>().getProfile().getOrNull() != null }
        val calls = log.lines()
        listOf("GET api.peldera.test/v1/me -> 200", "GET api.peldera.test/v1/teams -> 200", "GET api.peldera.test/v1/collections -> 200")
            .forEach { call -> assert(calls.any { call in it }) { "$call not in $calls" } }
    }

    @Test
    fun aCodeOfAnotherFormatShowsTheErrorAndStays() {
        askForCode()
        field().performTextReplacement("12ab")
        // The click on the hint text is followed by the format error, and the session stays
        // LinkRequested.
        compose.onNodeWithText("you need a 6 digit code").performClick()
        app.awaitShown("Wrong code format (6 digit).")
        compose.onNodeWithText("Switch user").assertExists()
        assertEquals(AuthStatus.LinkRequested, session.stateFlow.value)
    }

    @Test
    fun switchAccountClearsTheStoredEmailAndGoesBackToTheEmailScreen() {
        askForCode()
        compose.onNodeWithText("Switch user").performClick()
        app.awaitShown("Get authentication link")
        // Clearing the stored email can finish after the screen changes, so it is awaited
        // separately.
        app.await { storedEmail == null }
        compose.onNodeWithText("enter your email").assertExists()
        assertEquals(AuthStatus.MustLogIn, session.stateFlow.value)
    }

    @Test
    fun aCodeTheSignInRefusesLeadsBackToTheEmailScreenWithTheError_leavingResetsIt() {
        askForCode()
        // Picks a code that surely differs from the real one: 000000, unless the stub's code
        // happens to be 000000, in which case 111111.
        val wrong = if (StubBackend.signInCode(email) == "000000") "111111" else "000000"
        field().performTextReplacement(wrong)
        compose.onNodeWithText("Submit code").performClick()
        // The refusal lands on the email screen with the error shown there.
        app.awaitShown("Cannot authenticate - Please try again.", "Get authentication link")
        assertEquals(AuthStatus.Error, session.stateFlow.value)

        compose.onNodeWithText("Close").performClick()
        app.awaitShown("Welcome to Example App!")
        // Leaving sign-in from the Error state resets the session to MustLogIn.
        app.await { session.stateFlow.value == AuthStatus.MustLogIn }
    }

    @Test
    fun whileACodeIsAwaitedTheSignInReopensOnTheCodeScreen() {
        askForCode()
        compose.onNodeWithText("Close").performClick()
        app.awaitShown("Welcome to Example App!")
        compose.onNodeWithText("SHOW ALL").performClick()
        // While the session is LinkRequested, reopening sign-in goes straight to the code screen
        // instead of the email screen.
        app.awaitShown("you need a 6 digit code", "Switch user")
        assertEquals(AuthStatus.LinkRequested, session.stateFlow.value)
    }
}
