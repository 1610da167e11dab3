package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import k2.j_2
import k2.t_2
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primary(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // copy(color = color) returns a new style with only the color replaced, so the shared
        // body1 style in the theme stays unchanged for other callers. The defaults cap the text at
        // one line with t_2.b() overflow, so a caller wanting wrapped text has to raise maxLines.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body1.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primaryBold(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // Bold variants default to primaryBold() rather than primary(). An explicit color replaces
        // both that default and whatever color body1Bold itself carries.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body1Bold.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primary(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // The default tag is the variant name, so two body2 texts on one screen that keep the
        // default carry the same tag.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body2.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primaryBold(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // Same pass-through as body2, with the body2Bold style and primaryBold() as the default
        // color.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body2Bold.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primary(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // Same one-line defaults as body1, with the body3 style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body3.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primaryBold(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // Same one-line defaults as body1Bold, with the body3Bold style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.body3Bold.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primary(),
        maxLines: Int = Int.MAX_VALUE,
        overflow: t_2 = t_2.a(),
    ) {
        // Paragraph variants lift the line cap with Int.MAX_VALUE and default to t_2.a() overflow
        // instead of t_2.b(), unlike the body and title variants. Nothing here checks that
        // minLines stays at or below maxLines before the call.
        ScenarioText(
            tag = tag ,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.paragraph1.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primaryBold(),
        maxLines: Int = Int.MAX_VALUE,
        overflow: t_2 = t_2.a(),
    ) {
        // Like paragraph1, but the default color is primaryBold() and the style is paragraph1Bold.
        // The line cap and overflow defaults are the same as paragraph1.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.paragraph1Bold.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primary(),
        maxLines: Int = Int.MAX_VALUE,
        overflow: t_2 = t_2.a(),
    ) {
        // Same unlimited line cap and t_2.a() default overflow as paragraph1, with the paragraph2
        // style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.paragraph2.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primaryBold(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // Title variants default to primaryBold() even though they have no separate bold style,
        // and they keep the one-line cap with t_2.b() overflow.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.title1.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primaryBold(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // Same defaults as title1, with the title2 style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.title2.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primaryBold(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // Same defaults as title1, with the title3 style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.title3.copy(color = color),
            minLines = minLines,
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
        minLines: Int = j_2.b.f(),
        color: Color = ScenarioTheme.colors.primaryBold(),
        maxLines: Int = 1,
        overflow: t_2 = t_2.b(),
    ) {
        // Same defaults as title1, with the title4 style.
        ScenarioText(
            tag = tag,
            text = text,
            modifier = modifier,
            style = ScenarioTheme.typography.title4.copy(color = color),
            minLines = minLines,
            maxLines = maxLines,
            overflow = overflow
        )
    }
}
