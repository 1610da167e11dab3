package app.navigation.generation

import app.navigation.ComposeActivity
import app.navigation.iconButtons
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.swipeDown
import android.os.SystemClock
import app.asset.browser.BrowserState
import imagegrid.LayoutMode
import inference.result.strings
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.di.viewmodel.DiViewModelFactory
import app.hub.action.GenerationHubState
import app.model.ModelId
import app.navigation.GenerationHubRoute
import app.navigation.Routes
import app.navigation.destination.Destination
import app.navigation3.ScenarioAppState
import app.navigation3.rememberScenarioAppState
import billing.PlanLimitReachedException
import businessmanager.BusinessManager
import com.almenix.apps.peldera.ScenarioApplication
import androidx.test.core.app.ApplicationProvider
import generation.presenter.GenerationPresenter
import user.profile.signIn
import app.collection.CreateCollectionUseCase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.state.Notifier
import ui.labels.Prompts
import user.profile.StubLog
import network.exception.PlanLimitActionName
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scenario.theme.ScenarioTheme

/**
 * The generation flow as ScenarioApp registers it (addAnimatedGenerationGraph), its screens driven
 * on the application's DI against the stub: choose a generator, the hub, its settings, the swap and
 * the result.
 */
@RunWith(RobolectricTestRunner::class)
class GenerationGraphTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(compose)

    private val di get() = ApplicationProvider.getApplicationContext<ScenarioApplication>().di
    private lateinit var appState: ScenarioAppState

    /** Signs a new user in and opens [destination] inside the generation flow. */
    private fun show(destination: Destination) {
        di.signIn("generation${System.nanoTime()}@peldera.test")
        compose.setContent {
            ScenarioTheme(darkTheme = false) {
                val navController = rememberNavController()
                appState = rememberScenarioAppState(navController)
                NavHost(navController, startDestination = "start") {
                    composable("start") {}
                    addAnimatedGenerationGraph(appState = appState)
                }
            }
        }
        compose.runOnIdle { appState.navigate(destination) }
    }

    private fun showHub(modelId: String = "model_public_landscapes") {
        show(GenerationHubRoute.Args(modelId = ModelId(modelId)))
        await { has("Landscapes") || has("Portraits") }
    }

    // The controllers run on the main looper, which Robolectric only runs when asked to.
    private fun await(condition: () -> Boolean) = try {
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }
    } catch (e: Throwable) {
        throw AssertionError("on ${route()}, hub ${runCatching { hubState() }.getOrNull()}", e)
    }

    /** Taps the picture of the card named [name]: the picture above its name is what opens it. */
    private fun clickCard(name: String) {
        val label = nodes(name)[0].fetchSemanticsNode().boundsInRoot
        val pictures = compose.onAllNodes(hasClickAction(), useUnmergedTree = true)
        val picture = pictures.fetchSemanticsNodes().indexOfFirst {
            it.boundsInRoot.left <= label.center.x && label.center.x <= it.boundsInRoot.right && it.boundsInRoot.bottom <= label.top + 1f && it.boundsInRoot.bottom > label.top - 40f
        }
        check(picture >= 0) { "no picture above $label in ${pictures.fetchSemanticsNodes().map { it.boundsInRoot }}" }
        pictures[picture].performClick()
    }

    private fun nodes(text: String): SemanticsNodeInteractionCollection = compose.onAllNodes(hasText(text), useUnmergedTree = true)
    private fun has(text: String) = nodes(text).fetchSemanticsNodes().isNotEmpty()
    private fun route() = appState.navController.currentDestination?.route

    /** The flow's presenter, as its graph entry keeps it. */
    private fun presenter(): GenerationPresenter = compose.runOnIdle {
        val entry = appState.navController.getBackStackEntry(Routes.newGenerationFlow.routeName)
        ViewModelProvider(entry.viewModelStore, DiViewModelFactory(di, null))[GenerationPresenter::class.java]
    }

    private fun hubState() = presenter().hubStore.state.value

    private val images = hasContentDescription("asset_", substring = true)

    /** The node with [id], found again by it: the grid's placeholder cells may shift indexes meanwhile. */
    private fun node(id: Int) = compose.onNode(SemanticsMatcher("id $id") { it.id == id }, useUnmergedTree = true)

    /** The result bar's buttons, left to right: the clickable nodes above the grid's images. */
    private fun barButtons(): List<SemanticsNodeInteraction> {
        val top = compose.onAllNodes(images, useUnmergedTree = true).fetchSemanticsNodes().minOf { it.boundsInRoot.top }
        return compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom <= top }.sortedBy { it.boundsInRoot.left }.map { node(it.id) }
    }

    private fun imageSizes() = compose.onAllNodes(images, useUnmergedTree = true).fetchSemanticsNodes().map { it.boundsInRoot.width }

    private fun gridAssets() = (presenter().assetGridController.state.value as? BrowserState.Loaded)?.assets.orEmpty()

    /** Generates "a lighthouse" from the hub and waits for its four images in the result. */
    private fun showResult() {
        typePrompt("a lighthouse")
        generate()
        await { route() == Routes.inferenceResult.routeName && imageSizes().size == 4 }
    }

    private fun typePrompt(text: String) {
        // The hub's one field: the prompt's, whose Done adds what was typed as modifiers.
        compose.onNode(hasSetTextAction()).run {
            performTextInput(text)
            performImeAction()
        }
        await { has(text) }
    }

    private fun generate() {
        await { (hubState() as? GenerationHubState.Ready)?.model != null }
        compose.onNodeWithText("Generate").performClick()
    }

    @Test
    fun choosingAGeneratorOpensTheHubWithIt() {
        show(Routes.jaldeTec)
        // The chooser opens on the tab the first models (none yet) fall in: the user's own, empty.
        await { has("You haven't trained private generators yet.\nTake a look at our amazing public generators.") }
        // Nothing is loaded yet: the public tab offers to retry, which fetches the generators.
        compose.onNodeWithText("Sandbox").performClick()
        compose.onNodeWithText("Retry").performClick()
        await { has("Landscapes") }
        clickCard("Landscapes")
        await { route() == Routes.generationHub.routeName && has("Generate") }
        assertEquals("model_public_landscapes", (hubState() as GenerationHubState.Ready).model.id.value)
        nodes("Landscapes")[0].assertExists()
    }

    @Test
    fun theHubGeneratesItsPromptAndOpensTheResult() {
        showHub()
        typePrompt("a lighthouse")
        generate()
        await { route() == Routes.inferenceResult.routeName }
        val result = presenter().inferenceResultController.state.value
        assertEquals("a lighthouse", result.parameters.prompt)
        assertEquals("model_public_landscapes", result.modelId.value)
    }

    @Test
    fun aPieceRemovedInThePromptsEditionSheetIsConfirmedIntoTheHub() {
        showHub()
        listOf("harbour at dawn", "oil painting", "warm light").forEach(::typePrompt)
        // The icon buttons come in this order: the prompt's header (edit, copy, clear), the pieces' delete.
        compose.onAllNodes(iconButtons)[0].performClick()
        await { has("Prompt edition") }
        // The sheet is its own window, which takes no injected touches here: its buttons are pressed
        // by their click action. Its rows' delete buttons stand in the rows' order.
        compose.onAllNodes(hasClickAction() and hasSetTextAction().not() and hasAnyAncestor(hasScrollToIndexAction()))[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        await { compose.onAllNodes(hasSetTextAction() and hasText("harbour at dawn")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Confirm").performSemanticsAction(SemanticsActions.OnClick)
        await { hubState().modifiers.map { it.value } == listOf("oil painting", "warm light") }
    }

    @Test
    fun settingsAreAppliedBackToTheHubAndAPlanLimitStopsTheGeneration() {
        showHub()
        typePrompt("a lighthouse")
        // The panel sits under the Generate button on a small screen: its click action opens it.
        compose.onNodeWithText("Settings").performSemanticsAction(SemanticsActions.OnClick)
        await { has("Number of Images") }
        compose.onNodeWithText("4").performClick()
        await { has("8") }
        compose.onNodeWithText("8").performSemanticsAction(SemanticsActions.OnClick)
        await { presenter().generationImg2ImgController.state.value.parameters.numSamples == 8 }
        compose.onNodeWithText("Confirm").performClick()
        await { route() == Routes.generationHub.routeName && hubState().parameters.numSamples == 8 }

        // The team's plan allows 4 images at once: the hub reports the limit, for the limit
        // screen, and stays where it is.
        generate()
        val business = di.direct.instance<BusinessManager>()
        await { business.exceptions.value != null }
        val limit = business.exceptions.value as PlanLimitReachedException
        assertEquals(PlanLimitActionName.InferenceBatchSize, limit.info.details?.actionName)
        assertEquals(Routes.generationHub.routeName, route())
    }

    @Test
    fun theGeneratorIsSwappedFromTheHub() {
        showHub()
        compose.onNodeWithText("Generator").performClick()
        await { route() == Routes.swapGenerator.routeName && has("Portraits") }
        nodes("Portraits")[0].performClick()
        compose.onNodeWithText("Confirm").performClick()
        await { route() == Routes.generationHub.routeName }
        await { (hubState() as? GenerationHubState.Ready)?.model?.id?.value == "model_public_portraits" }
        nodes("Portraits")[0].assertExists()
    }

    @Test
    fun theResultShowsTheImagesOnceDoneAndOpensOneInTheDetail() {
        showHub()
        typePrompt("a lighthouse")
        generate()
        await { route() == Routes.inferenceResult.routeName }
        // The inference is polled until done; then its four images stand in the grid.
        await { compose.onAllNodes(images, useUnmergedTree = true).fetchSemanticsNodes().size == 4 }
        // The bar's second button switches to selection, where a tap selects an image.
        val grid = compose.onAllNodes(images, useUnmergedTree = true)
        barButtons()[1].performClick()
        await { has("None selected") }
        grid[1].performClick()
        await { has("1 selected") }
        grid[1].performClick()
        await { has("None selected") }

        // Back to browsing: an image opens in the result's detail.
        barButtons()[0].performClick()
        await { !has("None selected") }
        grid[0].performClick()
        await { route() == Routes.inferenceResultDetail.routeName }
    }

    @Test
    fun selectedResultImagesAreSavedAddedToACollectionAndDeletedOnceConfirmed() {
        showHub()
        val collection = runBlocking { di.direct.instance<CreateCollectionUseCase>().call("Lighthouses").getOrThrow() }
        val notices = mutableListOf<String>()
        CoroutineScope(Dispatchers.Default).launch { di.direct.instance<Notifier>().events.collect { notices += it.message } }
        showResult()
        val grid = compose.onAllNodes(images, useUnmergedTree = true)
        val deleted = grid.fetchSemanticsNodes()[1].config[SemanticsProperties.ContentDescription].single()
        // The bar's buttons, left to right: back, select, …; in selection: close, then the menu.
        barButtons()[1].performClick()
        await { has("None selected") }
        grid[1].performClick()
        await { has("1 selected") }
        val log = StubLog()
        // The menu and the sheets are their own windows, which take no injected touches here.
        barButtons().last().performClick()
        await { has("Save") }
        compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
        // The device's gallery takes the image, and the user is told.
        await { notices.isNotEmpty() }
        assertEquals(listOf(Prompts.labels.gallery.saveImages.title.format(1)), notices)
        barButtons().last().performClick()
        await { has("Collections") }
        compose.onNodeWithText("Collections").performSemanticsAction(SemanticsActions.OnClick)
        await { has("Add to collections") && has("Lighthouses") }
        compose.onNodeWithText("Lighthouses").performSemanticsAction(SemanticsActions.OnClick)
        await { log.lines().any { "PUT api.peldera.test/v1/collections/${collection.id.value}/assets -> 20" in it } }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        await { !has("Add to collections") }
        barButtons().last().performClick()
        await { has("Delete") }
        compose.onNodeWithText("Delete").performSemanticsAction(SemanticsActions.OnClick)
        await { has("Delete images") }
        compose.onNodeWithText("Delete").performSemanticsAction(SemanticsActions.OnClick)
        await { compose.onAllNodes(images, useUnmergedTree = true).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(hasContentDescription(deleted), useUnmergedTree = true).assertCountEquals(0)
        assert(log.lines().any { "DELETE api.peldera.test/v1/assets -> 20" in it }) { log.lines() }
    }

    @Test
    fun theFlowBuildsOnlyThePageItIsOnAndLeavesTheHubOnlyOnceConfirmed() {
        showHub()
        await { hubState() is GenerationHubState.Ready }
        // The result and the reference image's editor exist only on their own pages.
        val noResult = runCatching { presenter().inferenceResultController }.exceptionOrNull()
        assertEquals("NewGenerationFlowModel.Page.InferenceResult expected.", noResult?.message)
        val noEditor = runCatching { presenter().editImageController }.exceptionOrNull()
        assertEquals("NewGenerationFlowModel.Page.DraroMexImage expected.", noEditor?.message)

        // Back asks first; cancelling stays, leaving ends the flow. The sheet is its own window,
        // which takes no injected touches here: its buttons are pressed by their click action.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        await { has("Leave session?") }
        // The top bar's Cancel is the hub's own leave button; the sheet's is the lower one.
        val cancels = compose.onAllNodes(hasText("Cancel"))
        cancels[cancels.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.top }.index]
            .performSemanticsAction(SemanticsActions.OnClick)
        await { !has("Leave session?") }
        assertEquals(Routes.generationHub.routeName, route())
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        await { has("Leave session?") }
        compose.onNodeWithText("Leave").performSemanticsAction(SemanticsActions.OnClick)
        await { route() == "start" }
    }

    @Test
    fun theResultGeneratesMoreWithItsParametersAndAPullRefreshesWhatIsPending() {
        showHub()
        showResult()
        val log = StubLog()
        compose.onNodeWithText(Prompts.strings.generateMore(4)).performClick()
        // From here the looper's clock stands still: only what is due now runs, so the 3 s between
        // two polls of an inference never pass.
        fun awaitNow(condition: () -> Boolean) = compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
        val result = { presenter().inferenceResultController.state.value }
        awaitNow { result().inferences.size == 2 }
        // The stub was asked a second inference of the same prompt, which is polled once: still running.
        val second = result().inferences[1]
        assertEquals("a lighthouse", second.displayPrompt)
        val polls = { log.lines().count { "GET api.peldera.test/v1/models/model_public_landscapes/inferences/${second.id.value} -> 200" in it } }
        awaitNow { polls() == 1 }
        assertEquals(1, log.lines().count { "POST api.peldera.test/v1/models/model_public_landscapes/inferences -> 20" in it })
        val polled = SystemClock.uptimeMillis()

        // A pull on the grid polls the running inference again at once: its images join the grid.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        awaitNow { gridAssets().size == 8 }
        assertEquals(2, polls())
        assert(SystemClock.uptimeMillis() - polled < 3000)
    }

    @Test
    fun theResultBarChangesTheGridThenGoesBackToTheHubAndCloseLeavesTheFlow() {
        showHub()
        showResult()
        val width = imageSizes().first()
        // The bar: back, select, the menu, close. The menu and its sheets are their own windows,
        // which take no injected touches here: their rows are pressed by their click action.
        fun choose(menuItem: String, sheetRow: String) {
            barButtons()[2].performClick()
            await { has(menuItem) }
            compose.onNodeWithText(menuItem).performSemanticsAction(SemanticsActions.OnClick)
            await { has(sheetRow) }
            compose.onNodeWithText(sheetRow).performSemanticsAction(SemanticsActions.OnClick)
        }
        // Small thumbnails: four to a row instead of two.
        choose("Medium Thumbnails", "Small Thumbnails")
        await { imageSizes().all { it < width * 0.6f } }
        choose("Fill in grid", "Masonry")
        await { (presenter().assetGridController.state.value as BrowserState.Loaded).gridLayout == LayoutMode.MASONRY }

        // Back returns to the hub, which generates again; close leaves the generation.
        barButtons().first().performClick()
        await { route() == Routes.generationHub.routeName }
        generate()
        await { route() == Routes.inferenceResult.routeName && imageSizes().size == 4 }
        barButtons().last().performClick()
        await { route() == "start" }
    }
}
