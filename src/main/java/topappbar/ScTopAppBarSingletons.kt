/*
 * Holds the empty composable used as ScTopAppBar's default title.
 */
package topappbar

import androidx.compose.runtime.Composable

internal object ScTopAppBarSingletons {
  val topAppBarLambda1: @Composable () -> Unit = @Composable { }
}
