/*
 * Draws a grid card whose image is a theme-tinted icon from a drawable resource, set on a square
 * themed background. The label and optional content are handed to CardGridItem.drawCardGridItem,
 * and onClick is bound to the icon.
 */
package app.ui.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargePlusXLarge
import theme.AppTheme
import androidx.compose.foundation.layout.BoxScope

@Composable
fun ClickableIcon(
    iconRes: Int,
    text: String,
    modifier: Modifier = Modifier,
    content: (@Composable BoxScope.() -> Unit)? = null,
    onClick: () -> Unit = { },
) {
    CardGridItem.drawCardGridItem(text = text, modifier = modifier, content = content) {
        // Background and clickable come before padding, so the colored square and the tap area
        // cover the full square. The padding shrinks only the icon drawn inside it.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .background(AppTheme.colors.iconBackground)
                .clickable { onClick() }
                .aspectRatio(1f)
                .padding(SpacerSize.spaceXXLargePlusXLarge()),
            tint = AppTheme.colors.iconTint,
        )
    }
}
