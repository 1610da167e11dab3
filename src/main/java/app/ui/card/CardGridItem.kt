/*
 * Draws one grid cell as a column: a full-width card that holds the image, with optional overlay
 * content placed over it, then a spacer and a one-line caption. The card has a border only when
 * checked is true.
 */
package app.ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.ui.text.TextComponents
import app.ui.theme.AppTheme
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize

object CardGridItem {
    @Composable
    fun drawCardGridItem(
        text: String,
        modifier: Modifier = Modifier,
        checked: Boolean = false,
        content: @Composable (BoxScope.() -> Unit)? = null,
        image: @Composable () -> Unit,
    ) {
        Column(
            modifier = modifier.padding(SpacerSize.Medium.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // takeIf gives null when checked is false, so the card is drawn with no border.
            Card(
                shape = AppTheme.shapes.card,
                border = BorderStroke(
                    SpacerSize.Nano.dp,
                    AppTheme.colors.cardBorder
                ).takeIf { checked },
                modifier = Modifier.fillMaxWidth()
            ) {
                // Box stacks its children in call order, so image is drawn first and content lands
                // on top of it.
                Box(
                    modifier = Modifier.fillMaxWidth().background(AppTheme.colors.cardBackground)
                ) {
                    image()
                    // Calling content with this@Box as its receiver lets the overlay use BoxScope
                    // alignment; a null content draws no overlay.
                    content?.run {
                        this@Box.content()
                    }
                }
            }
            ScSpacer.ColumnSpacer(SpacerSize.Medium)
            // The caption is kept to one line, ending in an ellipsis when the text is too long.
            TextComponents.body2(
                text,
                color = AppTheme.colors.cardText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

    }


}
