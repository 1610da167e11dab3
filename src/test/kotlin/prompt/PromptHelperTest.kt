/*
 * Hosts the generation graph in a bare NavHost on a ComponentActivity and navigates to the hub. It
 * seeds a prompt through the presenter's hub store, then opens the prompt helper from its panel.
 * State comes from the GenerationPresenter held by the generation flow's back-stack entry, fetched
 * again on each access. Each wait idles the main looper in 50 ms steps. One test confirms an
 * edited prompt into the hub; the other leaves with back and expects the hub unchanged.
 */
package prompt

import app.navigation.ComposeActivity
import app.navigation.iconButtons
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.hub.action.EditorAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.di.viewmodel.DiViewModelFactory
import app.navigation.GenerationHubRoute
import app.navigation.Routes
import app.navigation.generation.addAnimatedGenerationGraph
import app.navigation3.ScenarioAppState
import app.navigation3.rememberScenarioAppState
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.state.Notifier
import generation.presenter.GenerationPresenter
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Shadows.shadowOf
import scenario.theme.ScenarioTheme

/**
 * The prompt helper screen (Routes.promptHelper) as ScenarioApp's generation graph opens it from
 * the hub, on the flow's presenter from the application's DI, and back into the hub.
 */
@RunWith(AndroidJUnit4::class)
class PromptHelperTest {
    /**
     * The compose rule provides a plain ComponentActivity, and the test sets the content itself.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * ComposeActivity wraps the compose rule, so its setup runs before the rule and its teardown
     * after.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(compose)

    /**
     * The application is used as the DIAware container, and the view-model factory below draws
     * from it.
     */
    private val di = (ApplicationProvider.getApplicationContext<Context>() as DIAware).di
    private val notices = mutableListOf<String>()
    /**
     * Set only inside setContent, so reading it before showScreen throws.
     */
    private lateinit var appState: ScenarioAppState

    init {
        // Collects on another thread, so the copy test waits for the notice instead of reading it
        // at once.
        CoroutineScope(Dispatchers.Default).launch { di.direct.instance<Notifier>().events.collect { notices += it.message } }
    }

    /** The flow's presenter, as its graph entry keeps it; the prompt helper reads its controller. */
    private val flow: GenerationPresenter get() = compose.runOnIdle {
        // getBackStackEntry throws if the flow's route is not on the back stack, so this works
        // only after the hub is open.
        val entry = appState.navController.getBackStackEntry(Routes.newGenerationFlow.routeName)
        // ViewModelProvider returns the instance already in the entry's store when there is one,
        // so this is the presenter the screens use.
        ViewModelProvider(entry.viewModelStore, DiViewModelFactory(di, null))[GenerationPresenter::class.java]
    }
    /**
     * A getter, so it follows the presenter on each read instead of keeping a copy.
     */
    private val controller get() = flow.promptHelperController

    /** The hub with a prompt, as the generation graph shows it; its prompt helper panel opens the screen. */
    private fun showScreen() {
        compose.setContent {
            ScenarioTheme(darkTheme = false) {
                val navController = rememberNavController()
                appState = rememberScenarioAppState(navController)
                NavHost(navController, startDestination = "start") {
                    // An empty start destination shows nothing until the hub is navigated to.
                    composable("start") {}
                    addAnimatedGenerationGraph(appState = appState)
                }
            }
        }
        // Navigation runs on the UI thread once composition is idle, after appState has been set.
        compose.runOnIdle { appState.navigate(GenerationHubRoute.Args()) }
        await { route() == Routes.generationHub.routeName }
        // The prompt is seeded through the hub store's intent, not by typing.
        flow.hubStore.sendIntent(EditorAction.ModifierAction.AddModifiersAction(listOf("a lighthouse")))
        await { hubPrompt() == listOf("a lighthouse") }
        compose.onNodeWithText("Prompt helper").performSemanticsAction(SemanticsActions.OnClick)
        await { route() == Routes.promptHelper.routeName }
    }

    private fun route() = appState.navController.currentDestination?.route

    /**
     * Each poll moves the main looper on by 50 ms before checking, for up to 15 seconds.
     */
    private fun await(condition: () -> Boolean) = compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    private fun prompt() = controller.state.value.promptModifiers.map { it.value }

    private fun hubPrompt() = flow.hubStore.state.value.modifiers.map { it.value }

    // The icon buttons come in this order: the prompt's header (edit, copy, clear), the chips' delete, back.
    private fun headerButton(index: Int) =
        compose.onAllNodes(iconButtons)[index]

    @Test
    fun aPromptBuiltFromSuggestionsAndTextAndCopiedIsConfirmedIntoTheHub() {
        showScreen()
        // Suggestions must have loaded before the Art Style section can be opened.
        await { prompt() == listOf("a lighthouse") && controller.state.value.promptSuggestions.isNotEmpty() }
        compose.onNodeWithText("Art Style").performClick()
        compose.onNodeWithText("anime").performClick()
        await { prompt() == listOf("a lighthouse", "anime") }
        val animeSelected = controller.state.value.promptSuggestions.flatMap { it.suggestions }.single { it.id == "anime" }.selected
        assertEquals(true, animeSelected)
        // The typed text splits at the top-level comma but keeps the parenthesised group whole,
        // giving storm and (night, rain), so the prompt grows to four.
        compose.onNode(hasSetTextAction()).performTextInput("storm, (night, rain)")
        compose.onNode(hasSetTextAction()).performImeAction()
        await { prompt().size == 4 }

        // The edition sheet opens on the prompt and confirms it back unchanged.
        headerButton(0).performClick()
        await { controller.state.value.modal == prompt.helper.ModalState.PromptEdition }
        // The screen and the open sheet each show a Confirm; index 1 is the sheet's.
        compose.onAllNodesWithText("Confirm")[1].performClick()
        await { controller.state.value.modal == prompt.helper.ModalState.None }
        assertEquals(listOf("a lighthouse", "anime", "storm", "(night, rain)"), prompt())

        headerButton(1).performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        // The clipboard holds the modifiers joined by a comma with no space.
        assertEquals("a lighthouse,anime,storm,(night, rain)", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        await { notices == listOf("Prompt copied to clipboard.") }

        // With the sheet closed, only the screen's Confirm is left.
        compose.onNodeWithText("Confirm").performClick()
        await { route() == Routes.generationHub.routeName }
        assertEquals(listOf("a lighthouse", "anime", "storm", "(night, rain)"), hubPrompt())
    }

    @Test
    fun forgettingLeavesTheHubsPromptAsItWas() {
        showScreen()
        await { prompt() == listOf("a lighthouse") }
        compose.onNode(hasSetTextAction()).performTextInput("fog")
        compose.onNode(hasSetTextAction()).performImeAction()
        await { prompt() == listOf("a lighthouse", "fog") }

        // Back with no sheet open leaves without the changes.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // Leaving with back returns to the hub route, and the hub keeps its earlier prompt.
        await { route() == Routes.generationHub.routeName }
        assertEquals(listOf("a lighthouse"), hubPrompt())
    }
}
