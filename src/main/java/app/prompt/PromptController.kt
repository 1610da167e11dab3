/*
 * Handles prompt intents by building a new PromptModel from the current one and emitting it
 * through the Controller base. Most handlers edit the modifier list inside model, clearing emits a
 * fresh empty model, and the copy intent only sends a notification.
 */
package app.prompt

import app.configuration.usecase.NotificationParameters
import app.configuration.usecase.ShowNotificationUseCase
import app.prompt2.PromptModifier
import mvi.Controller

class PromptController(
    promptModifiers: List<PromptModifier>,
    sendNotification: ShowNotificationUseCase
) : Controller<PromptModel, PromptIntent>(initialModel = PromptModel(promptModifiers)) {

    private val sendNotification = sendNotification

    /**
     * Starts with no modifiers.
     */
    constructor(
        sendNotification: ShowNotificationUseCase
    ) : this(
        emptyList(),
        sendNotification
    )

    private suspend fun removeModifier(modifier: PromptModifier) = model { filterOutModifier(modifier) }

    private suspend fun replaceModifiers(modifiers: List<PromptModifier>) = model {
        withModifiers(modifiers = modifiers)
    }

    private suspend fun updateModifierText(modifier: PromptModifier, text: String) = model {
        withModifiers(
            modifiers = modifiers.map {
                // Matches by uuid, so the modifier passed in may hold stale text.
                if (it.uuid == modifier.uuid) it.copy(value = text)
                else it
            }
        )
    }

    private suspend fun moveModifier(from: Int, to: Int) = model {
        withModifiers(modifiers = modifiers.toMutableList().apply {
            // The target index applies to the list after removal: [A,B,C] moved from 0 to 2 gives
            // [B,C,A]; indexes outside the list throw.
            add(to, removeAt(from))
        })
    }

    private suspend fun copyPromptToClipboard() {
        sendNotification(NotificationParameters("Prompt copied to clipboard."))
    }

    private suspend fun addModifiers(values: List<String>) = model {
        val existing = modifiers.map { it.value }
        // Skips only values already in the model, while repeats inside values are all added:
        // existing [a] plus [a,b,b] yields [a,b,b].
        val newValues = values.filterNot(existing::contains)
        withModifiers(modifiers + newValues.map { PromptModifier(value = it) })
    }

    private suspend fun clearModifiers() = emitModel(PromptModel())

    override suspend fun process(intent: PromptIntent) = when (intent) {
        is PromptIntent.AddModifiers -> addModifiers(intent.values)
        is PromptIntent.UpdateModifierText -> updateModifierText(modifier = intent.modifier, text = intent.text)
        is PromptIntent.MoveModifier -> moveModifier(from = intent.from, to = intent.to)
        is PromptIntent.RemoveModifier -> removeModifier(modifier = intent.modifier)
        is PromptIntent.ReplaceModifiers -> replaceModifiers(intent.modifiers)
        PromptIntent.ClearModifiers -> clearModifiers()
        PromptIntent.CopyPromptToClipboard -> copyPromptToClipboard()
    }

    /**
     * Drops every entry equal to the argument, unlike the text update, which compares only uuid.
     */
    private fun PromptModel.filterOutModifier(modifier: PromptModifier): PromptModel = withModifiers(
        modifiers = modifiers.filterNot { it == modifier }
    )
}
