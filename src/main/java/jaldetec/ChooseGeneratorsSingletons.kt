/*
 * Keeps composable lambdas for a generator-choice list: a bold title and a lazy-list item that is
 * only vertical space.
 */
package jaldetec

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.text.TextComponents
import compose.spacer.SpacerSize

internal object ChooseGeneratorsSingletons {

    val chooseTitleLambda = @Composable {
        TextComponents.body1Bold(text = "Choose a generator")
    }

    /**
     * Runs as a lazy list item and draws nothing but an XXLarge-high spacer.
     */
    val chooseItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .height(
                    SpacerSize.XXLarge.dp
                )
        )
    }

}
