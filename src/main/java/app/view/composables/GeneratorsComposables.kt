package app.view.composables

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents
import topappbar.ScTopAppBar
import ui.labels.Prompts

/**
 * emptyScreen shows only the generator top app bar, with no tabs or title.
 */
object GeneratorsComposables {
    val emptyScreen: @Composable () -> Unit = {
        showGeneratorTopAppBar()
    }

    val generatorsScreen: @Composable () -> Unit = {
        Prompts.labels().tabs()
        TextComponents.title2(
            title = "Generators",
        )
    }

    val generatorsScreenPreview: @Composable () -> Unit = {
        Prompts.labels().tabs()
        TextComponents.title2(
            title = "Generators",
        )
    }

    /**
     * The preview lambda itself fills the bar's title slot, so the bar shows the tabs and title
     * text.
     */
    val cardPreview: @Composable () -> Unit = {
        ScTopAppBar(title = generatorsScreenPreview)
    }
}
