package navigation.home

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.account2.AccountSession
import app.appstate.AppAction
import app.appstate.AppController
import app.navigation.assetlist.addAssetListGraph
import app.navigation.destination.HomeDestinations
import app.navigation.route.ExceptionRouteHolder
import app.navigation.route.LimitReachedRoute
import app.navigation.tabs.addAuthenticationGraph
import app.navigation.user.exceptionGraph
import app.navigation3.rememberScenarioAppState
import app.snackbar.SnackbarLambdas
import app.state.Notifier
import billing.PlanLimitReachedException
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import navigation.auth.AuthRoutes
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.compose.rememberInstance
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scenario.theme.ScenarioTheme
import stubs.StubBackend

/**
 * The app's screens for the home and sign-in tests: the NavHost of ScenarioApp with the graphs these
 * jobs pass through (home, sign-in, asset list, limit screen), ScenarioApp's two effects (the
 * signed-in flag the home reads; a plan limit opens the limit screen) and ScenarioActivity's
 * snackbar, from the application's container. ScenarioApp and ScenarioActivity are still listed.
 */
class AppHarness {
    val compose: ComposeContentTestRule = createComposeRule()

    // The compose rule starts a ComponentActivity, which the app's manifest does not declare.
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            StubBackend.start()
        }
    }).around(compose)

    val di: DI get() = (ApplicationProvider.getApplicationContext<Context>() as DIAware).di
    lateinit var nav: NavHostController

    fun show() = compose.setContent {
        ScenarioTheme(darkTheme = false) {
            Box {
                nav = rememberNavController()
                val appState = rememberScenarioAppState(nav)
                NavHost(nav, startDestination = HomeDestinations.homeRoot().routeName) {
                    addHomeGraph(
                        appState = appState,
                        navigateToAuthentication = {
                            appState.navigate(AuthRoutes.authenticationRoot) {
                                popUpTo(AuthRoutes.authenticationRoot.routeName) { inclusive = true }
                            }
                        },
                        navigateToImageGeneration = {},
                        navigateToSearch = {},
                    )
                    addAssetListGraph(appState = appState, navigateToImageGeneration = {})
                    addAuthenticationGraph(appState = appState)
                    exceptionGraph(appState = appState)
                }
                val appController: AppController by rememberInstance()
                val authState by appController.state.collectAsStateWithLifecycle()
                LaunchedEffect(authState.isUserAuthenticated) {
                    appState.navigationPending.update { authState.isUserAuthenticated }
                }
                LaunchedEffect(authState.businessException) {
                    val ex = authState.businessException as? PlanLimitReachedException ?: return@LaunchedEffect
                    appState.navigate(
                        LimitReachedRoute.LimitReachedKey(
                            limitKind = LimitReachedRoute.LimitKind.PlanLimit,
                            actionName = ex.info.details?.actionName,
                            currentLimit = ex.info.details?.actionLimit?.toString(),
                        )
                    ) {
                        appController.sendIntent(AppAction.ResetBusinessException)
                        popUpTo(ExceptionRouteHolder.exceptionRoute.routeName) { inclusive = true }
                    }
                }
                val snackbars = remember { SnackbarHostState() }
                val notifier: Notifier by rememberInstance()
                LaunchedEffect(Unit) { notifier.events.collect { snackbars.showSnackbar(it.message, it.type.toString()) } }
                SnackbarHost(snackbars, snackbar = SnackbarLambdas.snackbarContent)
            }
        }
    }

    // The controllers run on the main looper, which Robolectric only runs when asked to.
    fun await(condition: () -> Boolean) = compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    fun awaitShown(vararg texts: String) = await { texts.all(::shown) }

    /** Signs [email] in through the app's session, with the code the stub's sign-in sent. */
    fun signIn(email: String) = runBlocking {
        val session = di.direct.instance<AccountSession>()
        session.authenticate(email).getOrThrow()
        session.login(email, StubBackend.signInCode(email)).getOrThrow()
    }

    /** A call to the backend with the app's client (the signed-in user's token); its JSON answer. */
    fun backend(method: HttpMethod, path: String, body: String? = null): JsonObject = runBlocking {
        val text = di.direct.instance<HttpClient>().request("https://api.peldera.test$path") {
            this.method = method
            body?.let { setBody(TextContent(it, ContentType.Application.Json)) }
        }.bodyAsText()
        if (text.isEmpty()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
    }

    fun createCollection(name: String, teamId: String? = null): String =
        backend(HttpMethod.Post, "/v1/collections" + (teamId?.let { "?teamId=$it" } ?: ""), """{"name":"$name"}""")
            .getValue("collection").jsonObject.getValue("id").jsonPrimitive.content

    /** Generates [count] images with a public model, as the generation screens do; the inference's id. */
    fun generate(prompt: String, count: Int = 2): String {
        val path = "/v1/models/model_public_landscapes/inferences"
        val id = backend(HttpMethod.Post, path, """{"parameters":{"prompt":"$prompt","numSamples":$count}}""")
            .getValue("inference").jsonObject.getValue("id").jsonPrimitive.content
        repeat(2) { backend(HttpMethod.Get, "$path/$id") }
        return id
    }
}

/** The stub's log, from the line it had when made: what the backend received since. */
class StubLog {
    private val file = File(System.getProperty("stubs.dir", "target/stubs"), "stub.log")
    private val start = if (file.exists()) file.readLines().size else 0

    fun lines(): List<String> = if (file.exists()) file.readLines().drop(start) else emptyList()
}
