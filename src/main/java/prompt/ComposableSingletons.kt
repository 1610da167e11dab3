package prompt

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents

// Title content of the prompt helper screen.
val promptHelperTitle: @Composable () -> Unit = {
    TextComponents.body1Bold("Prompt helper")
}
