package app.navigation.search

import app.navigation.PickerAnswers
import android.content.Context
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import api.Searcher
import app.asset.browser.BrowserState
import app.data.request.PostAssetRequest
import app.di.viewmodel.DiViewModelFactory
import app.home2.HomeViewModel
import app.navigation3.rememberScenarioAppState
import app.search2.SearchFlows
import editor.EditorState
import generation.awaitMain
import user.profile.signIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import scenario.theme.ScenarioTheme

/**
 * Search as ScenarioApp registers it (addAnimatedSearchGraph), on the application's container,
 * for a user of its own on the stub: the library filled, results searched and opened, the editor.
 */
class SearchFlowDriver(private val compose: ComposeContentTestRule) {
    val di get() = (ApplicationProvider.getApplicationContext<Context>() as DIAware).di
    lateinit var navController: NavHostController

    fun signIn() = di.signIn("search${System.nanoTime()}@peldera.test")

    /** A [size]-pixel square of [rgb], with a centre square of [centre] when given. */
    fun png(rgb: Int, size: Int = 8, centre: Int? = null): ByteArray {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until size) for (y in 0 until size) {
            val inside = x in size / 4 until size * 3 / 4 && y in size / 4 until size * 3 / 4
            image.setRGB(x, y, if (inside && centre != null) centre else rgb)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Adds an image to the library, as the app uploads one. */
    fun upload(name: String, png: ByteArray = png(0xFF0000)) = runBlocking {
        di.direct.instance<Searcher>().search(PostAssetRequest("data:image/png;base64," + Base64.getEncoder().encodeToString(png), name))
    }

    /** Opens search from a start screen, as ScenarioApp navigates to its flow; the picker answers [picked]. */
    fun openSearch(picked: Uri? = null) {
        compose.setContent {
            PickerAnswers({ picked }) {
                ScenarioTheme(darkTheme = false) {
                    navController = rememberNavController()
                    val appState = rememberScenarioAppState(navController)
                    NavHost(navController, startDestination = "start") {
                        composable("start") {}
                        addAnimatedSearchGraph(appState)
                    }
                }
            }
        }
        compose.runOnIdle { navController.navigate(SearchFlows.searchFlow.routeName) }
        await { route() == SearchFlows.searchAssetView.routeName }
    }

    fun route() = navController.currentDestination?.route

    fun await(done: () -> Boolean) = awaitMain { compose.waitForIdle(); done() }

    fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    /** The flow's view model, shared by its screens. */
    private fun flow() = ViewModelProvider(
        navController.getBackStackEntry(SearchFlows.searchFlow.routeName), DiViewModelFactory(di, null),
    )[HomeViewModel::class.java]

    /** The results grid the search screen shows. */
    fun results() = (flow().contentState.state.value as? BrowserState.Loaded)?.assets.orEmpty()

    /** The editor's state, once it is open. */
    fun editor() = flow().store.state.value

    fun searchFor(text: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        compose.onNode(hasText("Search") and hasClickAction()).performClick()
    }

    /** Opens the first result in the detail. */
    fun openFirstResult() {
        await { results().isNotEmpty() }
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())).onFirst().performClick()
        await { route() == SearchFlows.searchAssetDetailView.routeName }
    }

    /** Uploads [png] as [name], finds it and opens it in the editor; gives the edited image's state. */
    fun openEditor(name: String, png: ByteArray = png(0xFF0000)): EditorState.AssetState {
        upload(name, png)
        openSearch()
        searchFor(name)
        openFirstResult()
        compose.onNodeWithText("Edit").performClick()
        await { route() == SearchFlows.searchAssetDetailEditImageView.routeName && editor() is EditorState.AssetState }
        return editor() as EditorState.AssetState
    }
}
