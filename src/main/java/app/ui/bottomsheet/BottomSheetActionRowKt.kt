/*
 * Draws a full-width, rounded, clickable row for a bottom sheet, with an optional leading icon, a
 * line of body text and a trailing check mark when the row is selected. Two overloads share the
 * same layout and differ only in how the icon is supplied: either an IconSource that the row
 * renders itself, or a composable slot that the caller renders. In both, `selected` sets the
 * accent background, the darker text color and the check mark.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.ui.icon.IconSource
import resources.R
import spacer.AppSpacer
import compose.spacer.SpacerSize
import app.ui.text.TextComponents
import theme.AppTheme

/**
 * Icon-optional overload: a null `icon` leaves out both the icon and the spacer after it, so the
 * text starts at the left padding.
 */
@Composable
public fun BottomSheetActionRow(
    text: String,
    modifier: Modifier = Modifier,
    icon: IconSource? = null,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // Order of modifiers matters: clip comes before background and clickable, so the fill and the
    // click ripple both follow the rounded shape; padding comes last, so the padded area is part
    // of the touch target.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.full)
            .background(
                color = if (selected) AppTheme.colors.accent else AppTheme.colors.bgElevated
            )
            .clickable(
                onClick = { onClick() }
            )
            .padding(SpacerSize.Large.dp),
        contentAlignment = Alignment.TopEnd
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // A drawable icon is drawn as an Image in its own colors, while a vector icon is drawn
            // as an Icon tinted with the theme text color; null draws nothing.
            when (icon) {
                is IconSource.DrawableResIcon -> Image(
                    painter = painterResource(icon.drawableRes),
                    contentDescription = null,
                    modifier = Modifier.size(SpacerSize.XLarge.dp),
                    alignment = Alignment.CenterStart
                )
                is IconSource.ImageVectorIcon -> Icon(
                    painter = painterResource(icon.drawableRes),
                    contentDescription = null,
                    tint = AppTheme.colors.text,
                    modifier = Modifier
                        .size(SpacerSize.XLarge.dp)
                )
                else -> Unit
            }
            // The spacer depends only on `icon` being non-null, not on which branch above drew
            // something.
            if (icon != null) AppSpacer.RowSpacer(SpacerSize.XLarge)
            // Selected rows sit on the accent background, so the text switches to `darkText` for
            // contrast.
            TextComponents.body1(
                text = text,
                color = if (selected) AppTheme.colors.darkText else AppTheme.colors.text,
            )
        }
        // The check mark sets its own CenterEnd alignment, which replaces the Box's TopEnd default
        // for this child only.
        if (selected) {
            Icon(
                tint = AppTheme.colors.text,
                painter = painterResource(R.drawable.check),
                contentDescription = null,
                modifier = Modifier
                    .size(SpacerSize.XLarge.dp)
                    .align(Alignment.CenterEnd),
            )
        }
    }
}

/**
 * Slot overload: the caller draws the icon, so size and tint are up to the caller, and the row
 * always adds the spacer.
 */
@Composable
public fun BottomSheetActionRow(
    text: String,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.full)
            .background(
                color = if (selected) AppTheme.colors.accent else AppTheme.colors.bgElevated
            )
            .clickable(
                onClick = { onClick() }
            )
            .padding(SpacerSize.Large.dp),
        contentAlignment = Alignment.TopEnd
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {

            icon()

            AppSpacer.RowSpacer(SpacerSize.XLarge)

            TextComponents.body1(
                text = text,
                color = if (selected) AppTheme.colors.darkText else AppTheme.colors.text,
            )
        }
        if (selected) {
            Icon(
                tint = AppTheme.colors.text,
                painter = painterResource(R.drawable.check),
                contentDescription = null,
                modifier = Modifier
                    .size(SpacerSize.XLarge.dp)
                    .align(Alignment.CenterEnd),
            )
        }
    }
}
