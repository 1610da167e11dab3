package app.view.steps

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents
import ui.labels.Prompts

object GenerationSettingsComposables {

    @Composable
    fun ShowSettingsContent() {
        Prompts.strings.generationSettings
        // The heading is a fixed literal, not read from Prompts.
        TextComponents.body1Bold("Settings")

    }

}
