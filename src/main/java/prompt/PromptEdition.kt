/*
 * Edits a list of prompt modifiers in a modal, with the working list held by a controller from the
 * Kodein container. Each add, text change, removal or move in the modal is sent to that controller
 * as an intent. The list it emits is collected as state and passed back to the modal. Confirm
 * passes the controller's current list to updatePrompt, and cancel only calls onCancel.
 */
package prompt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.prompt.PromptController
import app.prompt.PromptIntent
import app.prompt.PromptModel
import app.prompt.accordion.PromptModalContent
import app.prompt2.PromptModifier
import org.kodein.di.compose.rememberInstance

@Composable
fun PromptEditionContent(
  promptModifiers: List<PromptModifier>,
  updatePrompt: (List<PromptModifier>) -> Unit,
  onCancel: () -> Unit
) {
  // The lambda supplies promptModifiers as the argument to the factory that builds the controller.
  val promptController: PromptController by rememberInstance<List<PromptModifier>, PromptController> {
    promptModifiers
  }

  // Collection pauses while the lifecycle is below STARTED, which is the default for
  // collectAsStateWithLifecycle.
  val modifiersState: State<PromptModel> = promptController.state.collectAsStateWithLifecycle()
  val modifiers = modifiersState.value.modifiers


  // onConfirm reads modifiersState when clicked, so it saves the controller's latest state rather
  // than the list captured at composition.
  PromptModalContent(
    promptModifiers = modifiers,
    addPromptModifier = { newModifiers ->
      promptController.sendIntent(PromptIntent.AddModifiers(newModifiers))
    },
    updatePromptModifier = { modifier, newText ->
      promptController.sendIntent(PromptIntent.UpdateModifierText(modifier, newText))
    },
    removePromptModifier = { modifier ->
      promptController.sendIntent(PromptIntent.RemoveModifier(modifier))
    },
    movePromptModifier = { from, to ->
      promptController.sendIntent(PromptIntent.MoveModifier(from, to))
    },
    onConfirm = {
      updatePrompt(modifiersState.value.modifiers)
    },
    onCancel = onCancel
  )
}
