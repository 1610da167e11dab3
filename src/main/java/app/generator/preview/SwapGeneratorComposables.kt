/*
 * Holds two composable lambdas as values, for use where a composable slot is expected: a bold
 * title read from string resources, and a gap for lazy list items.
 */
package app.generator.preview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.spacer.SpacerSize
import app.ui.text.TextComponents
import androidx.compose.ui.res.stringResource
import app.R

object SwapGeneratorComposables {

    val jaldeTecTitle: @Composable () -> Unit = {
        TextComponents.body1Bold(stringResource(R.string.choose_generator_title))
    }

    /**
     * The LazyItemScope receiver means this lambda can only run as lazy list item content; it
     * draws nothing except a Medium-width spacer.
     */
    val swapItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.width(SpacerSize.Medium.dp)
        )
    }
}
