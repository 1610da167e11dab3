/*
 * Draws a small circular icon badge in the top-end corner of an enclosing Box. It is a BoxScope
 * extension, so it must be called inside a Box's content lambda, where align is available.
 */
package badge

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import compose.spacer.SpacerSize
import theme.AppTheme

@Composable
internal fun BoxScope.Badge(@DrawableRes iconId: Int, highlighted: Boolean = false) {
    // The outer Box only positions the badge: align(TopEnd) relies on BoxScope, and the Small
    // padding keeps the badge off the corner edges.
    Box(
        modifier = Modifier.padding(SpacerSize.Small.dp).align(Alignment.TopEnd)
    ) {
        // Background comes before size and padding, so the circle fills the whole XLarge square
        // while the icon is inset by XSmall; highlighted picks primary over secondary.
        Box(
            modifier = Modifier
                .background(
                    color = if (highlighted) AppTheme.colors.primary else AppTheme.colors.secondary,
                    shape = CircleShape
                )
                .size(SpacerSize.XLarge.dp)
                .padding(SpacerSize.XSmall.dp)
        ) {
            Icon(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = AppTheme.colors.onPrimary
            )
        }
    }
}
