/*
 * Draws the images section of the home screen: a padded title row, then a card holding one
 * navigation button. The caller's navigateToAllAssets callback goes to both the button and its
 * trailing arrow icon, so tapping either one runs the same navigation.
 */
package app.home.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.ui.text.TextComponents
import buttons.AppButtonsColors
import buttons.AppIconButtons
import design.R
import compose.spacer.SpacerSize
import theme.AppTheme

@Composable
internal fun AssetActions(navigateToAllAssets: () -> Unit) {
    AssetsActionsHeader()
    AssetsActionsContent(navigateToAllAssets = navigateToAllAssets)
}

@Composable
private fun AssetsActionsContent(navigateToAllAssets: () -> Unit) {
    HomeActionCards {
        HomeNavigationButton(
            title = "All",
            icon = painterResource(R.drawable.ic_all),
            trailingIcon = { AppIconButtons.tertiary(icon = painterResource(R.drawable.ic_arrow_right), onClick =navigateToAllAssets, colors =AppButtonsColors.secondary(contentColor = Color.White)) },
            onClick = navigateToAllAssets,
        )
    }
}

@Composable
private fun AssetsActionsHeader() {
    // The header row spans the full width, is padded by the large spacer horizontally and the
    // small spacer vertically, and centers its content vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacerSize.Large.dp, vertical = SpacerSize.Small.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label text is fixed and drawn in the theme's secondary text color.
        TextComponents.title4("IMAGES", color = AppTheme.colors.textSecondary)
    }
}
