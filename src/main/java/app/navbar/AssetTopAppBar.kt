/*
 * Builds the asset gallery's top app bar, with a back button, an Edit button and an overflow menu
 * of three more asset actions. The open state of the menu lives in AssetGalleryTopAppBar and is
 * handed down, so Menu holds no state of its own and only reports toggle and close requests. Each
 * menu item runs its action and then closes the menu.
 */
package app.navbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.button.ScButtons
import app.button.ScButtonsSizes
import app.button.ScIconButtons
import icons.R
import theme.AppTheme
import topappbar.ScTopAppBar

@Composable
fun AssetGalleryTopAppBar(
    onEditAsset: () -> Unit,
    onRefineAsset: () -> Unit,
    onRestartGeneration: () -> Unit,
    onOpenCollections: () -> Unit,
    navigateUp: () -> Unit
) {
    // The menu starts closed, and `remember` keeps the flag across recompositions. It does not
    // survive configuration changes, so a rotation reopens the screen with the menu closed.
    var isMenuOpen by remember { mutableStateOf(false) }
    // The back icon and the actions slot come before this bar's title and its other defaults.
    ScTopAppBar(
        navigationIcon = {
            ScIconButtons.tertiary(
                icon = painterResource(R.drawable.ic_back),
                onClick = navigateUp
            )
        },
        actions = {
            ScButtons.Tertiary(
                onClick = onEditAsset,
                text = "Edit",
                sizes = ScButtonsSizes.medium(
                    textStyle = AppTheme.typography.button
                )
            )
            Menu(
                isMenuOpen = isMenuOpen,
                onToggleMenu = { isMenuOpen = !isMenuOpen },
                onCloseMenu = { isMenuOpen = false },
                onRefineAsset = onRefineAsset,
                onRestartGeneration = onRestartGeneration,
                onOpenCollections = onOpenCollections
            )
        },
    )
}

/**
 * Menu is driven by the caller. It only shows as open while isMenuOpen is true, and it asks for
 * changes through onToggleMenu and onCloseMenu.
 */
@Composable
private fun Menu(
    isMenuOpen: Boolean,
    onToggleMenu: () -> Unit,
    onCloseMenu: () -> Unit,
    onRefineAsset: () -> Unit,
    onRestartGeneration: () -> Unit,
    onOpenCollections: () -> Unit
) {
    // Wrapping the icon and the dropdown in one Box anchors the dropdown to the icon button's
    // position.
    Box {
        ScIconButtons.tertiary(
            icon = painterResource(R.drawable.ic_more),
            onClick = onToggleMenu,
        )
        // The dropdown takes its shape from the extra-small slot of the Material shapes.
        MaterialTheme(
            shapes = MaterialTheme.shapes.copy(extraSmall = AppTheme.shapes.menu)
        ) {
            // A tap outside the menu or a back press calls onDismissRequest, which clears the flag
            // held by the caller.
            DropdownMenu(
                expanded = isMenuOpen,
                onDismissRequest = { onCloseMenu() },
                modifier = Modifier
                    .border(1.dp, AppTheme.colors.border, AppTheme.shapes.menu)
                    .background(AppTheme.colors.surface)
            ) {
                // Each item runs its action first and closes the menu after, so the menu never
                // stays open once an action is picked.
                DropdownMenuItem(
                    text = { Text("Add to collections") },
                    onClick = {
                        onOpenCollections()
                        onCloseMenu()
                    },
                )
                DropdownMenuItem(
                    text = { Text("Restart generation") },
                    onClick = {
                        onRestartGeneration()
                        onCloseMenu()
                    },
                )
                DropdownMenuItem(
                    text = { Text("Refine") },
                    onClick = {
                        onRefineAsset()
                        onCloseMenu()
                    },
                )
            }
        }
    }
}
