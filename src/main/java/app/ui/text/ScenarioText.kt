package app.ui.text

import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.modifiers.withSemanticId
import color.ScenarioColors
import style.TextStyleSpec
import text.TextAlignment
import text.TextOverflowMode

/**
 * The caller's modifier comes first, so the scenario background is drawn inside any padding it
 * adds. By default maxLines sets no line limit.
 */
@Composable
private fun ScenarioTextImpl(
    text: String,
    semanticId: String,
    brush: TextStyleSpec,
    modifier: Modifier = Modifier,
    textAlign: TextAlignment = TextAlignment.Default,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflowMode = TextOverflowMode.Default,
) = Text(
    text = text,
    modifier = modifier
        .background(ScenarioColors.textBackground)
        .withSemanticId(semanticId),
    textAlign = textAlign,
    overflow = overflow,
    maxLines = maxLines,
    style = brush,
)
