package app.ui.text

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.ui.modifiers.withSemanticId

/**
 * The text every [TextComponents] variant draws, tagged with [tag] for tests and screen readers.
 * The caller's modifier comes first, so the (transparent) background is drawn inside any padding
 * it adds. By default maxLines sets no line limit.
 */
@Composable
internal fun ScenarioText(
    text: String,
    tag: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) = Text(
    text = text,
    modifier = modifier
        .background(Color.Transparent)
        .withSemanticId(tag),
    textAlign = textAlign,
    overflow = overflow,
    maxLines = maxLines,
    style = style,
)
