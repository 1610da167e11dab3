package app.melmevio

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.text.TextComponents
import compose.spacer.SpacerSize

// Shared composable lambdas of the training sub-category selection screen.
internal object SubCategoryComposableSingletons {
  val subCategoryLambda1: @Composable () -> Unit = {}

  /**
   * Like the category heading, but with an extra-small top gap; start, end and bottom padding stay
   * zero.
   */
  val subCategoryLambda2: @Composable () -> Unit = {
    TextComponents.title2(
      "Sub-category",
      Modifier.Companion
        .padding(
          start = 0.dp,
          top = SpacerSize.XSmall.dp,
          end = 0.dp,
          bottom = 0.dp,
        ),
    )
  }
}
