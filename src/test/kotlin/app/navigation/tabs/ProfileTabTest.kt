package app.navigation.tabs

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountSession
import app.account2.AuthStatus
import app.account2.UserDataSource
import app.guest.GuestAtHomeRoute
import app.navigation.destination.HomeDestinations
import app.navigation.destination.TabDestinations
import app.navigation3.rememberScenarioAppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scenario.theme.ScenarioTheme
import stubs.StubBackend
import user.profile.StubLog
import user.profile.signIn

/**
 * The profile tab as addTabsGraph registers it, its view model and controller from the
 * application's container (ScenarioApplication's DI), against the stub; the home beside it is the guest home as addHomePage
 * shows it to a guest.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    private val compose = createComposeRule()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private val di get() = (ApplicationProvider.getApplicationContext<Context>() as DIAware).di
    private val email = "profile${System.nanoTime()}@example.com"
    private lateinit var log: StubLog
    private lateinit var nav: NavHostController

    @Before
    fun start() {
        StubBackend.start()
        log = StubLog()
    }

    private fun showProfile() {
        compose.setContent {
            ScenarioTheme(darkTheme = false) {
                nav = rememberNavController()
                val appState = rememberScenarioAppState(nav)
                NavHost(nav, startDestination = HomeDestinations.homeRoot.routeName) {
                    navigation(startDestination = HomeDestinations.homeView.routeName, route = HomeDestinations.homeRoot.routeName) {
                        composable(HomeDestinations.homeView.routeName) { GuestAtHomeRoute(appState) {} }
                    }
                    addTabsGraph(appState, navigateToAuthentication = {}, onNavigateToImageGeneration = {}, onNavigateToTraining = {})
                }
            }
        }
        compose.runOnUiThread { nav.navigate(TabDestinations.userProfileTab.route) }
    }

    // The controllers run on the main looper, which Robolectric only runs, and its clock only
    // moves (the HTTP client's retry delays), when asked to.
    private fun await(condition: () -> Boolean) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun signedInProfile() {
        di.signIn(email)
        showProfile()
        await { shown(email) }
    }

    @Test
    fun theProfileShowsTheSignedInUsersEmail() {
        signedInProfile()
        compose.onNodeWithText("Log out").assertExists()
        compose.onNodeWithText("Delete account").assertExists()
    }

    @Test
    fun aGuestIsAskedToSignIn() {
        showProfile()
        await { shown("Sign in") }
        compose.onNodeWithText("Log out").assertDoesNotExist()
    }

    @Test
    fun logOutAfterConfirmingClearsTheSessionAndShowsTheGuestHome() {
        signedInProfile()
        compose.onNodeWithText("Log out").performClick()
        compose.onNodeWithText("Are you sure?").assertExists()
        compose.onAllNodesWithText("Log out").onLast().performClick()
        await { shown("RECENTS") }
        assertEquals(AuthStatus.MustLogIn, di.direct.instance<AccountSession>().stateFlow.value)
        assertNull(di.direct.instance<UserDataSource>().getProfile().getOrNull())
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
        assertTrue(log.lines().any { "DELETE api.peldera.test/v1/me -> 2" in it })
        compose.onNodeWithText("OK").performClick()
        await { shown("RECENTS") }
        await { "userActions/deleteAccount" in log.analytics() }
    }

    @Test
    fun discordContactAndHelpAreLoggedToTheAnalyticsEndpoint() {
        signedInProfile()
        compose.onNodeWithText("Join our Discord").performClick()
        compose.onNodeWithText("Contact us").performClick()
        compose.onNodeWithText("Help").performClick()
        await { log.analytics().containsAll(listOf("userActions/clickJoinDiscord", "userActions/contact", "userActions/help")) }
        compose.onNodeWithText(email).assertExists()
    }
}
