/*
 * Variants of what PanelOpeningButton draws in its leading slot: a loaded image, a tinted icon, or
 * custom composable content.
 */
package app.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

interface LeadingItem {
    data class AsyncImage(val model: Any?) : LeadingItem

    data class Icon(val painter: Painter) : LeadingItem

    data class Content(val content: @Composable () -> Unit) : LeadingItem
}
