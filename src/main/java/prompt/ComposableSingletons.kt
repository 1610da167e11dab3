package prompt

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents
import ui.labels.Prompts

// Title content of the prompt helper screen.
val promptHelperTitle: @Composable () -> Unit = {
    Prompts.resources().title()
    TextComponents.body1Bold("Prompt helper")
}
