/*
 * Provides two home screen composables: a rounded, surface-colored column that insets caller
 * content horizontally, and a tappable row with an optional icon badge, a title and optional
 * subtitle, and a caller-supplied trailing slot. Rows passed in the column's content slot stack
 * vertically.
 */
package app.home.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import app.ui.modifiers.withScSpacing
import app.ui.text.TextComponents
import spacer.AppSpacer
import compose.spacer.SpacerSize
import theme.AppTheme

@Composable
fun HomeActionCards(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Padding comes before clip and background, so the rounded surface is inset from the screen
    // edges rather than filling the padding.
    Column(
        modifier = modifier
            .padding(horizontal = SpacerSize.Large.dp)
            .clip(AppTheme.shapes.medium)
            .background(color = AppTheme.colors.surface)
    ) {
        content()
    }
}

@Composable
fun HomeNavigationButton(
    title: String,
    subtitle: String? = null,
    icon: Painter? = null,
    trailingIcon: @Composable () -> Unit,
    onClick: () -> Unit
) {
    // clickable precedes withScSpacing in the chain, so taps register across the area that
    // modifier adds as well as the content.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .withScSpacing(SpacerSize.Medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            // The icon sits in a primary-colored clipped badge and is tinted onPrimary; its null
            // content description leaves the title to carry the meaning.
            Box(
                modifier = Modifier
                    .clip(AppTheme.shapes.medium)
                    .background(color = AppTheme.colors.primary)
            ) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.withScSpacing(SpacerSize.Small),
                    tint = AppTheme.colors.onPrimary
                )
            }
            // This gap exists only with an icon, so icon-less rows start flush.
            AppSpacer.RowSpacer(SpacerSize.Medium)
        }
        // weight(1f) takes the width left after the icon and trailing slot, pushing the slot to
        // the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            TextComponents.body2(text = title, color = AppTheme.colors.onPrimary)
            if (subtitle != null) {
                TextComponents.body3(text = subtitle)
            }
        }
        // This gap is always emitted, even when trailingIcon draws nothing.
        AppSpacer.RowSpacer(SpacerSize.Medium)
        trailingIcon.invoke()
    }
}
