/*
 * Drives the whole app under Robolectric against the stub backend and checks the Profile tab for a
 * guest and for a signed-in user: the shown email, the sign-in link, log out, account deletion and
 * the analytics of the tab's other actions. Before each test, start starts the stub and a fresh
 * StubLog. openProfile then composes the app and clicks the nav bar's Profile item. Every wait
 * goes through await, which advances the main looper by 100 ms on each poll, so the app's
 * coroutines and the HTTP client's retry delays only progress while a test is waiting. Signed-in
 * tests sign in on the application's container before composing, then let the start load settle
 * before acting.
 */
package app.navigation.tabs

import app.navigation.ComposeActivity
import a7.ScenarioApp
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountSession
import app.account2.AuthStatus
import app.account2.UserDataSource
import app.collection.CreateCollectionUseCase
import app.configuration.usecase.StartupLoadUseCase
import app.navigation.destination.HomeDestinations
import app.state.PaletteStore
import app.teams.ObservableTeams
import collection2.CollectionStore
import com.almenix.apps.peldera.ScenarioApplication
import domain.manager.models.ModelsStorage
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scenario.theme.ScenarioTheme
import team.TeamId
import stubs.StubBackend
import user.profile.StubLog
import user.profile.signIn

/**
 * The profile tab inside the whole app (ScenarioApp, the application's DI), reached from the nav
 * bar, against the stub.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    /**
     * Kept in a field so the rule chain can wrap it. ComposeActivity is the outer rule, so it is
     * set up before the compose rule starts and torn down after it ends.
     */
    private val compose = createComposeRule()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(compose)

    /**
     * This is the container the composed app runs on, so instances fetched here are the ones the
     * screens use.
     */
    private val di = ApplicationProvider.getApplicationContext<ScenarioApplication>().di
    /**
     * nanoTime makes the address differ for each test instance, so an account made by one test
     * does not collide with the next one's.
     */
    private val email = "profile${System.nanoTime()}@example.com"
    /**
     * Set in start, so it is recreated for every test.
     */
    private lateinit var log: StubLog
    /**
     * Assigned inside the composition in openProfile. Reading it before openProfile has composed
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var nav: NavHostController

    @Before
    fun start() {
        // Each test's waits and assertions read the StubLog that is created right after this call,
        // through its lines and analytics.
        StubBackend.start()
        log = StubLog()
    }

    // The controllers run on the main looper, which Robolectric only runs, and its clock only
    // moves (the HTTP client's retry delays), when asked to.
    private fun await(condition: () -> Boolean) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    /** Until the stub has received nothing for a second. */
    private fun awaitQuiet() {
        // Starting at -1 makes the first poll always count as a change, which sets since to the
        // current time.
        var lines = -1
        var since = 0L
        await {
            // Uses wall-clock time, not the looper's clock. For example, if the log holds 5 lines
            // at t=0 and still 5 at t=1001 ms, the wait ends. A sixth line at t=600 restarts the
            // second.
            if (log.lines().size != lines) { lines = log.lines().size; since = System.currentTimeMillis() }
            System.currentTimeMillis() - since > 1000
        }
    }

    /**
     * Until the application's own start load is over: its launch (the appStart event, then the
     * startup load's credential check) done, then the loads that launched answered and a second of quiet.
     */
    private fun awaitStartLoad() {
        // The wait ends once the application's Job has no child coroutines left. The !! throws if
        // the application's coroutine context carries no Job.
        await { ApplicationProvider.getApplicationContext<ScenarioApplication>().coroutineContext[Job]!!.children.none() }
        awaitQuiet()
    }

    /**
     * Fetching all matches returns false when the text is absent, rather than failing an
     * assertion, and it tolerates several matches.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The app, then its Profile tab from the nav bar. */
    private fun openProfile() {
        compose.setContent {
            ScenarioTheme(darkTheme = false) {
                // The controller is captured from inside the composition, so tests read the live
                // back stack through nav.
                nav = rememberNavController()
                ScenarioApp(nav)
            }
        }
        await { shown("Profile") }
        // onLast picks the last match, for when "Profile" appears on more than one node.
        compose.onAllNodesWithText("Profile").onLast().performClick()
        // The analytics event confirms that the click reached the tab, not just that a node was
        // tapped.
        await { "app/clickProfile" in log.analytics() }
    }

    private fun signedInProfile() {
        // Signing in before setContent makes the app compose already signed in.
        di.signIn(email)
        openProfile()
        await { shown(email) }
        awaitStartLoad()
    }

    private fun atTheGuestHome() =
        nav.currentDestination?.route == HomeDestinations.homeView.routeName && shown("RECENTS")

    @Test
    fun theProfileShowsTheSignedInUsersEmail() {
        signedInProfile()
        compose.onNodeWithText("Log out").assertExists()
        compose.onNodeWithText("Delete account").assertExists()
    }

    @Test
    fun aGuestIsAskedToSignIn() {
        openProfile()
        await { shown("Sign in") }
        compose.onNodeWithText("Log out").assertDoesNotExist()
        compose.onNodeWithText("Sign in").performClick()
        await { nav.currentDestination?.route?.contains("authentication") == true }
    }

    @Test
    fun logOutAfterConfirmingClearsTheUsersDataAndShowsTheGuestHome() {
        di.signIn(email)
        val teams = di.direct.instance<ObservableTeams>().teamsFlow
        val collections = di.direct.instance<CollectionStore>().collections
        val models = di.direct.instance<ModelsStorage>().modelsFlow
        val palettes = di.direct.instance<PaletteStore>().palettes
        // Creates a collection and runs the startup load directly, so the teams, collection, model
        // and palette stores hold data before the UI is shown.
        runBlocking {
            di.direct.instance<CreateCollectionUseCase>().call("Trips").getOrThrow()
            di.direct.instance<StartupLoadUseCase>().call().getOrThrow()
        }
        openProfile()
        await { shown(email) && listOf(teams, collections, models, palettes).all { it.value.isNotEmpty() } }
        awaitStartLoad()
        // Checked again after the start load has settled, so the app's own load did not empty any
        // store.
        assertTrue(listOf(teams, collections, models, palettes).all { it.value.isNotEmpty() })

        // Cancelled, nothing happens.
        compose.onNodeWithText("Log out").performClick()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Are you sure?").assertDoesNotExist()
        // The cancel must leave the session logged in.
        assertEquals(AuthStatus.LoggedIn, di.direct.instance<AccountSession>().stateFlow.value)
        compose.onNodeWithText("Log out").performClick()
        compose.onNodeWithText("Are you sure?").assertExists()
        // The confirmation dialog has its own "Log out" button. onLast targets it, not the
        // profile's button that opened the dialog.
        compose.onAllNodesWithText("Log out").onLast().performClick()
        await { atTheGuestHome() }
        assertEquals(AuthStatus.MustLogIn, di.direct.instance<AccountSession>().stateFlow.value)
        // getOrNull turns a missing or failed profile read into null.
        assertNull(di.direct.instance<UserDataSource>().getProfile().getOrNull())
        // (the teams back to the one default team)
        assertEquals(listOf(TeamId.empty), teams.value.map { it.id })
        // Collections, models and palettes must be empty after log out.
        assertEquals(listOf(0, 0, 0), listOf(collections, models, palettes).map { it.value.size })
        await { "userActions/logout" in log.analytics() }
    }

    @Test
    fun deleteTheAccountAfterConfirmingAsksTheBackendThenLogsOut() {
        signedInProfile()
        compose.onNodeWithText("Delete account").performClick()
        compose.onNodeWithText("You are about to delete your account\nThis action will delete all your data.").assertExists()
        compose.onNodeWithText("Delete").performClick()
        await { shown("Account deletion") }
        compose.onNodeWithText("You will receive an email with detailed steps to follow. The main purpose of this email is to validate your identity.").assertExists()
        await { di.direct.instance<AccountSession>().stateFlow.value == AuthStatus.MustLogIn }
        // The substring matches any logged status starting with 2, so any 2xx answer to the
        // account deletion passes.
        assertTrue(log.lines().any { "DELETE api.peldera.test/v1/me -> 2" in it })
        compose.onNodeWithText("OK").performClick()
        await { atTheGuestHome() }
        await { "userActions/deleteAccount" in log.analytics() }
    }

    @Test
    fun discordContactAndHelpAreLoggedToTheAnalyticsEndpoint() {
        signedInProfile()
        compose.onNodeWithText("Join our Discord").performClick()
        compose.onNodeWithText("Contact us").performClick()
        compose.onNodeWithText("Help").performClick()
        // containsAll ignores order, so the three events may arrive in any sequence.
        await { log.analytics().containsAll(listOf("userActions/clickJoinDiscord", "userActions/contact", "userActions/help")) }
        // The email still shows, so none of the three actions left the profile.
        compose.onNodeWithText(email).assertExists()
    }
}
