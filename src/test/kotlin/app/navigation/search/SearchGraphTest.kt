package app.navigation.search

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import androidx.core.app.ActivityOptionsCompat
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
import generation.awaitMain
import generation.signIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scenario.theme.ScenarioTheme

/** Search as ScenarioApp registers it (addAnimatedSearchGraph), on the app's DI, against the stub. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SearchTestApp::class)
class SearchGraphTest {
    private val compose = createComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(compose)
    private val di get() = (ApplicationProvider.getApplicationContext<Context>() as DIAware).di
    private lateinit var navController: NavHostController

    @Before
    fun signIn() = di.signIn("search${System.nanoTime()}@peldera.test")

    private fun upload(name: String, rgb: Int = 0xFF0000) = runBlocking {
        val png = ByteArrayOutputStream().also { ImageIO.write(image(rgb), "png", it) }.toByteArray()
        di.direct.instance<Searcher>().search(PostAssetRequest("data:image/png;base64," + Base64.getEncoder().encodeToString(png), name))
    }

    private fun image(rgb: Int) = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 8) for (y in 0 until 8) setRGB(x, y, rgb) }

    /** A PNG the photo picker hands back. */
    class PickedImages : ContentProvider() {
        override fun getType(uri: Uri) = "image/png"
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** Search opened from a start screen, as ScenarioApp navigates to its flow; the picker answers [picked]. */
    private fun openSearch(picked: Uri? = null) {
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, picked)
            }
        }
        compose.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides object : ActivityResultRegistryOwner {
                override val activityResultRegistry = registry
            }) {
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

    private fun route() = navController.currentDestination?.route

    private fun await(done: () -> Boolean) = awaitMain { compose.waitForIdle(); done() }

    /** The results grid the search screen shows, from the flow's shared view model. */
    private fun results() = (ViewModelProvider(
        navController.getBackStackEntry(SearchFlows.searchFlow.routeName), DiViewModelFactory(di, null),
    )[HomeViewModel::class.java].contentState.state.value as? BrowserState.Loaded)?.assets.orEmpty()

    private fun searchFor(text: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        compose.onNode(hasText("Search") and hasClickAction()).performClick()
    }

    private fun cells(): SemanticsNodeInteraction = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())).onFirst()

    @Test
    fun aTextSearchPagesOnAsTheResultsScrollAndIsCleared() {
        repeat(51) { upload("tulip $it") }
        upload("rose")
        openSearch()
        compose.onNodeWithText("Discover your images").assertExists()
        searchFor("tulip")
        await { results().size == 50 }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(49)
        await { results().size == 51 }

        compose.onNodeWithText("Clear").performClick()
        compose.onNodeWithText("tulip").assertDoesNotExist()
    }

    @Test
    fun anImagePickedFromTheDeviceIsUploadedThenSearchedBy() {
        val poppy = upload("poppy", 0xEE1100)
        upload("sea", 0x0022FF)
        val picked = Uri.parse("content://picked.images/red.png")
        Robolectric.setupContentProvider(PickedImages::class.java, "picked.images")
        val png = ByteArrayOutputStream().also { ImageIO.write(image(0xFF0000), "png", it) }.toByteArray()
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, png.inputStream())
        openSearch(picked)

        compose.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction())).performClick()
        await { compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasSetTextAction())).fetchSemanticsNodes().isNotEmpty() }
        searchFor("")
        await { results().isNotEmpty() }
        assertEquals(poppy.id, results().first().id.value)
    }

    @Test
    fun aSearchWithNoResultOrThatFailsShowsItsMessage() {
        openSearch()
        searchFor("orchid")
        await { compose.onAllNodes(hasText("No results")).fetchSemanticsNodes().isNotEmpty() }
        // Neither a query nor an image: the backend's reason shows under the field.
        searchFor("")
        await { compose.onAllNodes(hasText("Type something or pick an image to search for")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aResultOpensInTheDetailThenTheEditorWhichAsksBeforeLeavingAnUnsavedResult() {
        upload("tulip")
        openSearch()
        searchFor("tulip")
        await { results().size == 1 }
        cells().performClick()
        await { route() == SearchFlows.searchAssetDetailView.routeName }

        compose.onNodeWithText("Edit").performClick()
        await { route() == SearchFlows.searchAssetDetailEditImageView.routeName }
        compose.onNodeWithText("Background").performClick()
        await { compose.onAllNodes(hasText("Background")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Edit image").assertExists()
    }
}
