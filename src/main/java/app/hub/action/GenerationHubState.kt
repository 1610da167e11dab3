package app.hub.action

import app.inference2.InferenceParameters
import app.model.Model
import app.prompt2.PromptModifier
import mvi.ViewState

/**
 * The hub's model: [Idle] until a generator is chosen, then [Ready] with it. [status] says which
 * bottom sheet is shown.
 */
sealed interface GenerationHubState : ViewState {
    val modifiers: List<PromptModifier>
    val parameters: InferenceParameters
    val generating: Boolean
    val status: ExitChoice

    data class Idle(
        override val modifiers: List<PromptModifier> = emptyList(),
        override val parameters: InferenceParameters = InferenceParameters.default,
        override val generating: Boolean = false,
        override val status: ExitChoice = ExitChoice.NoneOption,
    ) : GenerationHubState

    data class Ready(
        val model: Model,
        override val modifiers: List<PromptModifier> = emptyList(),
        override val parameters: InferenceParameters = InferenceParameters.default,
        override val generating: Boolean = false,
        override val status: ExitChoice = ExitChoice.NoneOption,
    ) : GenerationHubState

    /** Generating needs a generator and no generation already on its way. */
    val canGenerate: Boolean get() = this is Ready && !generating

    /** Returns this state with the given fields changed, keeping its kind. */
    fun update(
        modifiers: List<PromptModifier> = this.modifiers,
        parameters: InferenceParameters = this.parameters,
        generating: Boolean = this.generating,
        status: ExitChoice = this.status,
    ): GenerationHubState = when (this) {
        is Idle -> copy(modifiers = modifiers, parameters = parameters, generating = generating, status = status)
        is Ready -> copy(modifiers = modifiers, parameters = parameters, generating = generating, status = status)
    }
}

/** True while one of the hub's bottom sheets is shown. */
fun GenerationHubState.hideBottomSheet(): Boolean = status != ExitChoice.NoneOption
