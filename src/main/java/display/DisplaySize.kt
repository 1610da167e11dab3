package display

import androidx.compose.runtime.Composable
import grid.screenWidth

/**
 * The width, in dp, an image shown across the screen is requested at (see [screenWidth]).
 */
@Composable
fun rememberDisplaySize(): Int = screenWidth()
