/*
 * Provides a ready-made composable lambda that draws a circular progress indicator inside a lazy
 * list item.
 */
package app.navbar

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.spacer.SpacerSize

object BottomNavBarComposables {
    /**
     * The indicator's height is set to the Nano spacer size.
     */
    val bottomNavBarItemLambda: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(Modifier.height(SpacerSize.Nano.dp))
    }
}
