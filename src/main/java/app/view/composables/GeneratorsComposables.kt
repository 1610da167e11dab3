/*
 * Groups composable lambdas for a generators screen: a title, an identical preview of it, and a
 * top app bar built from that preview.
 */
package app.view.composables

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents
import topappbar.ScTopAppBar

object GeneratorsComposables {
    val emptyScreen: @Composable () -> Unit = {
        showGeneratorTopAppBar()
    }

    val generatorsScreen: @Composable () -> Unit = {
        TextComponents.title2(
            text = "Generators",
        )
    }

    val generatorsScreenPreview: @Composable () -> Unit = {
        TextComponents.title2(
            text = "Generators",
        )
    }

    /**
     * Passes the lambda uncalled, so the bar composes it as its title.
     */
    val cardPreview: @Composable () -> Unit = {
        ScTopAppBar(title = generatorsScreenPreview)
    }
}
