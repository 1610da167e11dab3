package app.navigation.assetlist

import app.navigation.ComposeActivity
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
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
import app.state.Notifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import org.junit.rules.RuleChain
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.robolectric.Shadows.shadowOf
import scenario.theme.ScenarioTheme

/**
 * The asset list graph as ScenarioApp registers it (addAssetListGraph in the app's NavHost), with the
 * generation hub as a bare destination to land on; the container is the application's.
 */
class AssetListHost {
    val compose: AndroidComposeTestRule<*, ComponentActivity> = createAndroidComposeRule<ComponentActivity>()

    val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(compose)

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

    /** Notifications the app shows (saved, failed), as the snackbar host collects them. */
    val notices = mutableListOf<String>()

    fun collectNotices() {
        CoroutineScope(Dispatchers.Default).launch { di.direct.instance<Notifier>().events.collect { notices += it.message } }
    }

    private fun clickables() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().let { nodes ->
        val screen = compose.onRoot().fetchSemanticsNode().size
        nodes.filter { it.boundsInRoot.bottom <= screen.height && it.boundsInRoot.top >= 0f && it.size.height > 0 }
    }

    private fun click(node: SemanticsNode) = compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()

    /** Taps an icon of the top bar (which have no label), counted from the right end. */
    fun clickTopBarIcon(fromRight: Int = 0) {
        val nodes = clickables()
        val bar = nodes.minBy { it.boundsInRoot.top }.boundsInRoot
        click(nodes.filter { it.boundsInRoot.center.y in bar.top..bar.bottom }.sortedByDescending { it.boundsInRoot.left }[fromRight])
    }

    /** Taps an icon of the bottom bar, counted from the left. */
    fun clickBottomBarIcon(index: Int) {
        val nodes = clickables()
        val bar = nodes.maxBy { it.boundsInRoot.bottom }.boundsInRoot
        click(nodes.filter { it.boundsInRoot.center.y in bar.top..bar.bottom }.sortedBy { it.boundsInRoot.left }[index])
    }

    /** Taps the unlabelled icon on the right of [text], in the same row (the tags' edit icon). */
    fun clickIconBeside(text: String) {
        val label = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
        click(clickables().filter { it.boundsInRoot.center.y in label.top..label.bottom && it.boundsInRoot.left >= label.right }.minBy { it.boundsInRoot.left })
    }

    /** Waits for [text] to show (what the screen shows after a request), then taps it. */
    fun tapWhenShown(text: String) {
        await { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performClick()
    }

    // The controllers run on the main looper, which Robolectric only runs when asked to.
    fun await(state: () -> Any? = { null }, condition: () -> Boolean) = try {
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
    } catch (timeout: Throwable) {
        throw AssertionError("Not reached; state: ${state()}", timeout)
    }
}
