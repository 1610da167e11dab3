package prompt

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.hub.action.EditorAction
import app.navigation2.Hub
import app.navigation2.PromptHelper
import app.state.Notifier
import generation.awaitMain
import generation.presenter.GenerationPresenter
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prompt.helper.PromptHelperAction
import scenario.theme.ScenarioTheme

/**
 * The prompt helper screen driving the controller the generation presenter gives it, from the
 * application's DI, opened from the hub and back into it.
 */
@RunWith(AndroidJUnit4::class)
class PromptHelperTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The compose rule starts a ComponentActivity, which the app's manifest does not declare.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private val di = (ApplicationProvider.getApplicationContext<Context>() as DIAware).di
    private val flow = di.direct.instance<GenerationPresenter>()
    private val hub = flow.hubStore
    private val notices = mutableListOf<String>()

    init {
        hub.launch { di.direct.instance<Notifier>().events.collect { notices += it.message } }
        hub.sendIntent(EditorAction.ModifierAction.AddModifiersAction(listOf("a lighthouse")))
        hub.sendIntent(EditorAction.OpenInferenceAction.OpenPromptHelperAction)
        awaitMain { flow.state.value == PromptHelper }
    }

    // What the prompt helper destination reads while the flow is on PromptHelper.
    private val controller = flow.promptHelperController

    /** The screen as promptHelperGraph shows it, each callback sending what the graph sends. */
    private fun showScreen() = compose.setContent {
        ScenarioTheme(darkTheme = false) {
            val state by controller.state.collectAsState()
            PromptHelperRoute(
                state,
                { controller.sendIntent(PromptHelperAction.PromptEditAction.Copy) },
                { controller.sendIntent(PromptHelperAction.PromptEditAction.Clear) },
                { controller.sendIntent(PromptHelperAction.ShowPromptEditionModal) },
                { controller.sendIntent(PromptHelperAction.PromptEditAction.AddModifiers(it)) },
                { controller.sendIntent(PromptHelperAction.PromptEditAction.RemoveModifier(it)) },
                { controller.sendIntent(PromptHelperAction.PromptEditAction.UpdatePrompt(it)) },
                { controller.sendIntent(PromptHelperAction.HideModal) },
                { controller.sendIntent(PromptHelperAction.ModalConfirmationAction.Forget) },
                { controller.sendIntent(PromptHelperAction.ModalConfirmationAction.Confirm) },
            )
        }
    }

    private fun await(condition: () -> Boolean) = compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun prompt() = controller.state.value.promptModifiers.map { it.value }

    private fun hubPrompt() = hub.state.value.modifiers.map { it.value }

    // The icon buttons come in this order: the prompt's header (edit, copy, clear), the chips' delete, back.
    private fun headerButton(index: Int) =
        compose.onAllNodes(hasClickAction() and hasText("", substring = true).not() and hasSetTextAction().not())[index]

    @Test
    fun aPromptBuiltFromSuggestionsAndTextAndCopiedIsConfirmedIntoTheHub() {
        showScreen()
        await { prompt() == listOf("a lighthouse") && controller.state.value.promptSuggestions.isNotEmpty() }
        compose.onNodeWithText("Art Style").performClick()
        compose.onNodeWithText("anime").performClick()
        await { prompt() == listOf("a lighthouse", "anime") }
        val animeSelected = controller.state.value.promptSuggestions.flatMap { it.suggestions }.single { it.id == "anime" }.selected
        assertEquals(true, animeSelected)
        compose.onNode(hasSetTextAction()).performTextInput("storm, (night, rain)")
        compose.onNode(hasSetTextAction()).performImeAction()
        await { prompt().size == 4 }

        // The edition sheet opens on the prompt and confirms it back unchanged.
        headerButton(0).performClick()
        await { controller.state.value.modal == prompt.helper.ModalState.PromptEdition }
        compose.onAllNodesWithText("Confirm")[1].performClick()
        await { controller.state.value.modal == prompt.helper.ModalState.None }
        assertEquals(listOf("a lighthouse", "anime", "storm", "(night, rain)"), prompt())

        headerButton(1).performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        assertEquals("a lighthouse,anime,storm,(night, rain)", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        await { notices == listOf("Prompt copied to clipboard.") }

        compose.onNodeWithText("Confirm").performClick()
        awaitMain { flow.state.value == Hub }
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
        awaitMain { flow.state.value == Hub }
        assertEquals(listOf("a lighthouse"), hubPrompt())
    }
}
