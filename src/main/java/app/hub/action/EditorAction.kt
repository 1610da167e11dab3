/*
 * Defines the closed set of actions the editor's MVI layer can receive, all implementing Action.
 * Actions with a payload are data classes and those without are singleton data objects. Two nested
 * sealed groups, OpenInferenceAction and ModifierAction, gather related actions so that a when
 * over either group can be exhaustive. Each type overrides toString with a short name, so printed
 * values drop the Action suffix.
 */
package app.hub.action

import app.inference2.InferenceId
import app.inference2.InferenceParameters
import app.model.Model
import app.navigation2.Input
import app.prompt2.PromptModifier
import asset.Asset
import mvi.Action

sealed interface EditorAction : Action {
    data class InitializeHubAction(val parameters: Input) : EditorAction {
        /**
         * For example, a value built with parameters p prints as InitializeHub(parameters=p)
         * rather than the generated InitializeHubAction(parameters=p).
         */
        override fun toString(): String = "InitializeHub(parameters=$parameters)"
    }

    /**
     * Sealed, so a when over OpenInferenceAction must cover the result action and the four
     * singleton openers, or else add an else branch.
     */
    sealed interface OpenInferenceAction : EditorAction {
        data class OpenInferenceResultAction(
            val model: Model,
            val inferenceId: InferenceId,
            val parameters: InferenceParameters,
        ) : OpenInferenceAction {
            override fun toString(): String =
                "OpenInferenceResult(model=$model, inferenceId=$inferenceId, parameters=$parameters)"
        }

        data object SwapGeneratorAction : OpenInferenceAction {
            override fun toString(): String = "SwapGenerator"
        }

        data object OpenPromptHelperAction : OpenInferenceAction {
            override fun toString(): String = "OpenPromptHelper"
        }

        data object OpenSettingsAction : OpenInferenceAction {
            override fun toString(): String = "OpenSettings"
        }

        data object OpenReferenceImageAction : OpenInferenceAction {
            override fun toString(): String = "OpenReferenceImage"
        }
    }

    data object ShowLeaveModalAction : EditorAction {
        override fun toString(): String = "ShowLeaveModal"
    }

    data object HideModalAction : EditorAction {
        override fun toString(): String = "HideModal"
    }

    data object ShowPromptEditionModalAction : EditorAction {
        override fun toString(): String = "ShowPromptEditionModal"
    }

    data class RefineImageAction(val asset: Asset) : EditorAction {
        override fun toString(): String = "RefineImage(asset=$asset)"
    }

    data object GenerateAction : EditorAction {
        override fun toString(): String = "Generate"
    }

    data class SetParametersAction(val parameters: InferenceParameters) : EditorAction {
        override fun toString(): String = "SetParameters(parameters=$parameters)"
    }

    data class SelectModelAction(val model: Model) : EditorAction {
        override fun toString(): String = "SelectModel(model=$model)"
    }

    data class UpdatePromptAction(val modifiers: List<PromptModifier>) : EditorAction {
        override fun toString(): String = "UpdatePrompt(modifiers=$modifiers)"
    }

    /**
     * Groups the five modifier actions; being sealed, a when over ModifierAction is exhaustive
     * with exactly these cases.
     */
    sealed interface ModifierAction : EditorAction {
        /**
         * Carries the same payload and prints the same name as the top-level UpdatePromptAction,
         * so only the type, not the printed text, tells the two apart.
         */
        data class UpdatePromptModifiersAction(val modifiers: List<PromptModifier>) :
            ModifierAction {
            override fun toString(): String = "UpdatePrompt(modifiers=$modifiers)"
        }

        data object ClearModifiersAction : ModifierAction {
            override fun toString(): String = "Clear"
        }

        data object CopyModifiersAction : ModifierAction {
            override fun toString(): String = "Copy"
        }

        /**
         * Takes plain strings, unlike the other modifier actions, which carry PromptModifier
         * values.
         */
        data class AddModifiersAction(val modifier: List<String>) : ModifierAction {
            override fun toString(): String = "AddModifiers(modifier=$modifier)"
        }

        data class RemoveModifierAction(val modifier: PromptModifier) : ModifierAction {
            override fun toString(): String = "RemoveModifier(modifier=$modifier)"
        }
    }
}
