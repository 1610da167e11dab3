package app.navigation.assetlist

import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.asset.route.AssetRoutes
import app.di.viewmodel.DiViewModelFactory
import app.navigation.GenerationHubRoute
import app.navigation3.rememberScenarioAppState
import app.presenter.ControllerPresenter
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scenario.theme.ScenarioTheme

/**
 * The asset list graph as ScenarioApp registers it (addAssetListGraph in the app's NavHost), with the
 * generation hub as a bare destination to land on; the container is the application's.
 */
class AssetListHost {
    val compose: AndroidComposeTestRule<*, ComponentActivity> = createAndroidComposeRule<ComponentActivity>()

    // The compose rule starts a ComponentActivity, which the app's manifest does not declare.
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    val di: DI get() = (ApplicationProvider.getApplicationContext<android.content.Context>() as DIAware).di

    lateinit var nav: NavHostController
    val hubOpened = mutableListOf<GenerationHubRoute.Args>()

    fun show() = compose.setContent {
        ScenarioTheme(darkTheme = false) {
            nav = rememberNavController()
            val appState = rememberScenarioAppState(nav)
            NavHost(nav, startDestination = AssetRoutes.rootRoute.routeName) {
                addAssetListGraph(appState, navigateToImageGeneration = {})
                composable(GenerationHubRoute.routeName, GenerationHubRoute.items) { hubOpened += GenerationHubRoute.Args(it) }
            }
        }
    }

    /** The presenter the graph's screens share, from the root entry's view model store. */
    val presenter: ControllerPresenter
        get() = ViewModelProvider(
            nav.getBackStackEntry(AssetRoutes.rootRoute.routeName).viewModelStore,
            DiViewModelFactory(di, null),
        ).get(ControllerPresenter::class.java)

    // The controllers run on the main looper, which Robolectric only runs when asked to.
    fun await(condition: () -> Boolean) = compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
}
