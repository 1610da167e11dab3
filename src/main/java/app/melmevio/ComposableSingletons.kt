package app.melmevio

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents

// Shared composable lambdas of the training category selection screen.
internal object ComposableSingletons {
  val categoryLambda1: @Composable () -> Unit = {}

  /**
   * The heading of the category selection.
   */
  val categoryLambda2: @Composable () -> Unit = {
    TextComponents.title2("Category")
  }
}
