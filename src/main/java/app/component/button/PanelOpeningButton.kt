/*
 * Draws a clickable, fixed-height row with a clipped leading square, a bold title, an optional
 * ellipsized subtitle and a trailing chevron. PanelOpeningButton lays out the row and hands the
 * LeadingItem to the private Leading helper, which picks how to render it by variant. Sizes and
 * gaps come from SpacerSize, and colors and shapes from AppTheme, so the layout follows the shared
 * theme. The chevron stays pinned to the right edge because exactly one weighted child fills the
 * leftover width in either branch.
 */
package app.component.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import app.icons.R
import app.theme.AppTheme
import app.ui.text.TextComponents
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargePlusXLarge

@Composable
private fun Leading(item: LeadingItem) {
    // The image is center-cropped to fill the box, the icon is tinted with the accent color, and
    // Content runs the caller's lambda unchanged.
    when (item) {
        is LeadingItem.AsyncImage -> {
            AsyncImage(model = item.model, contentDescription = null, contentScale = ContentScale.Crop)
        }

        is LeadingItem.Content -> {
            item.content()
        }

        is LeadingItem.Icon -> {
            Icon(
                painter = item.painter,
                contentDescription = null,
                tint = AppTheme.colors.accent
            )
        }
    }
}

@Composable
fun PanelOpeningButton(
    title: String,
    leadingItem: LeadingItem,
    subtitle: String? = null,
    onClick: () -> Unit
) {

    Row(
        modifier = Modifier
            .clickable { onClick() }
            .height(SpacerSize.spaceXXLargePlusXLarge())
            .padding(horizontal = SpacerSize.Large.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed square clipped to the medium shape keeps images and custom content inside the
        // same rounded frame.
        Box(
            modifier = Modifier
                .clip(AppTheme.shapes.medium)
                .size(SpacerSize.XXLarge.dp),
            contentAlignment = Alignment.Center
        ) {
            Leading(leadingItem)
        }

        AppSpacer.RowSpacer(SpacerSize.Medium)

        TextComponents.body2Bold(title)

        // With a subtitle, the subtitle takes weight 1f, so long text is ellipsized before the
        // chevron; without one, an empty weighted Spacer takes that space instead.
        if (subtitle != null) {
            AppSpacer.RowSpacer(SpacerSize.Medium)
            TextComponents.body2(
                modifier = Modifier.weight(1f),
                text = subtitle,
                overflow = TextOverflow.Ellipsis
            )
            AppSpacer.RowSpacer(SpacerSize.Medium)
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }

        Icon(
            modifier = Modifier.size(SpacerSize.XLarge.dp),
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
    }
}
