package app.melmevio

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents
import ui.labels.Prompts

// Shared composable lambdas of the training category selection screen.
internal object ComposableSingletons {
  val categoryLambda1: @Composable () -> Unit = {}

  /**
   * Prepares the current prompts before emitting the heading, on each composition.
   */
  val categoryLambda2: @Composable () -> Unit = {
    Prompts.current().prepare()
    TextComponents.Heading("Category")
  }
}
