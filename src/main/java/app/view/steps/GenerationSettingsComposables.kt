/*
 * Shows only a bold Settings heading and draws no settings controls.
 */
package app.view.steps

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents

object GenerationSettingsComposables {

    @Composable
    fun ShowSettingsContent() {
        TextComponents.body1Bold("Settings")

    }

}
