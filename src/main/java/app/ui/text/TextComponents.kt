package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import scenario.theme.ScenarioTheme

/**
 * Main point of accessing the predefined [Text] components.
 */

object TextComponents {

    /**
     * Small part of text
     *
     */
    @Composable
    fun body1(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Body1",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primary,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // copy(color = color) returns a new style with only the color replaced, so the shared
        // body1 style in the theme stays unchanged for other callers. The defaults cap the text at
        // one line with Ellipsis overflow, so a caller wanting wrapped text has to raise maxLines.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body1.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     *Medium part of text
     *
     */
    @Composable
    fun body1Bold(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Body1Bold",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primaryBold,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // Bold variants default to primaryBold rather than primary. An explicit color replaces
        // both that default and whatever color body1Bold itself carries.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body1Bold.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Small part of text
     *
     */
    @Composable
    fun body2(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Body2",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primary,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // The default tag is the variant name, so two body2 texts on one screen that keep the
        // default carry the same tag.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body2.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Medium part of text
     *
     */
    @Composable
    fun body2Bold(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Body2Bold",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primaryBold,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // Same pass-through as body2, with the body2Bold style and primaryBold as the default
        // color.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body2Bold.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Small part of text
     *
     */
    @Composable
    fun body3(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Body3",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primary,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // Same one-line defaults as body1, with the body3 style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body3.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Medium length of text
     *
     */
    @Composable
    fun body3Bold(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Body3Bold",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primaryBold,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // Same one-line defaults as body1Bold, with the body3Bold style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body3Bold.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Longer length of text
     *
     */
    @Composable
    fun paragraph1(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Paragraph1",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primary,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) {
        // Paragraph variants lift the line cap with Int.MAX_VALUE and default to Clip overflow
        // instead of Ellipsis, unlike the body and title variants.
        ScenarioText(
            tag = tag ,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.paragraph1.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Longer length of text
     *
     */
    @Composable
    fun paragraph1Bold(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Paragraph1Bold",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primaryBold,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) {
        // Like paragraph1, but the default color is primaryBold and the style is paragraph1Bold.
        // The line cap and overflow defaults are the same as paragraph1.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.paragraph1Bold.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Longer length of text
     *
     */
    @Composable
    fun paragraph2(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Paragraph2",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primary,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) {
        // Same unlimited line cap and Clip default overflow as paragraph1, with the paragraph2
        // style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.paragraph2.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Short length of text
     *
     */
    @Composable
    fun title1(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Title1",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primaryBold,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // Title variants default to primaryBold even though they have no separate bold style,
        // and they keep the one-line cap with Ellipsis overflow.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.title1.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Short length of text
     *
     */
    @Composable
    fun title2(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Title2",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primaryBold,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // Same defaults as title1, with the title2 style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.title2.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Shorter length of text
     *
     */
    @Composable
    fun title3(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Title3",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primaryBold,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // Same defaults as title1, with the title3 style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.title3.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }

    /**
     * Shorter length of text
     *
     */
    @Composable
    fun title4(
        text: String,
        modifier: Modifier = Modifier,
        tag: String = "Title4",
        textAlign: TextAlign = TextAlign.Start,
        color: Color = ScenarioTheme.colors.primaryBold,
        maxLines: Int = 1,
        overflow: TextOverflow = TextOverflow.Ellipsis,
    ) {
        // Same defaults as title1, with the title4 style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.title4.copy(color = color),
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow
        )
    }
}
