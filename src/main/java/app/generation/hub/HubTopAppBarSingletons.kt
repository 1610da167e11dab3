/*
 * Holds the generation hub top bar's title, a bold "Generate image" label.
 */
package app.generation.hub

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents

internal object HubTopAppBarSingletons {
    val generateAction: @Composable () -> Unit = {
        TextComponents.body1Bold(text = "Generate image")
    }
}
