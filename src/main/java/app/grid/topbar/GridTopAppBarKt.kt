/*
 * Builds the top bar shown above an asset grid, picking one of two bars from the browser state. A
 * Selectable state gets the selection bar, which shows the selected count and hands leave, delete,
 * save and collection actions back to the caller. Any other state gets ScrollableAppBar, which
 * shows a title derived from the asset filter and an actions row holding a dropdown Menu. The
 * menu's open flag lives in remembered state owned by ScrollableAppBar, and Menu changes it only
 * through its onExpand and onDismiss callbacks. Private extension functions map the current
 * thumbnail size and layout mode to a drawable id and label for the menu items.
 */
package app.grid.topbar

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.asset.browser.BrowserState
import app.ui.text.TextComponents
import app.button.ScIconButtons
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize
import scenario.theme.ScenarioTheme
import topappbar.ScTopAppBar
import topappbar.ScSelectionTopAppBar
import app.R
import app.assets.AssetFilter

@Composable
fun GridTopAppBar(
    assetGridModel: BrowserState,
    isSelectionMode: Boolean = true,
    changeSelectionMode: () -> Unit,
    changeSize: () -> Unit,
    changeLayout: () -> Unit,
    askForDeletion: () -> Unit,
    saveSelection: () -> Unit,
    openCollections: () -> Unit,
    changeSelectionModeAlt: (() -> Unit)? = null,
    changeSizeAlt: (() -> Unit)? = null,
    changeLayoutAlt: (() -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    // Kept as a lambda so it is composed inside the bar's title slot. A collection filter shows
    // that collection's name, a type filter shows a fixed label, and any other filter leaves the
    // slot empty.
    val title: @Composable () -> Unit = {
        when (val filter = assetGridModel.assetFilter) {
            is AssetFilter.ByCollection -> {
                TextComponents.body1Bold(filter.collection.name)
            }

            is AssetFilter.ByType -> {
                TextComponents.body1Bold("Images")
            }

            else -> Unit
        }
    }

    // Selectable is tested first, so a Selectable state never reaches the size, layout and menu
    // logic in the else branch.
    if(assetGridModel is BrowserState.Selectable){
        ScSelectionTopAppBar(
            count = assetGridModel.selectedAssets.size,
            leaveSelectionMode = changeSelectionMode,
            deleteSelection = askForDeletion,
            saveSelection =  saveSelection,
            openCollections = openCollections
        )
    } else {
        // Any state that is not Loaded falls back to Standard size and the default layout mode, so
        // the menu labels always have a value to show.
        val thumbnailSize = (assetGridModel as? BrowserState.Loaded)?.thumbnailSize ?: ThumbnailSize.Standard
        val layoutMode = (assetGridModel as? BrowserState.Loaded)?.gridLayout ?: LayoutMode.defaultMode
        // The layout menu is only offered when there are assets to show
        val hasAssets = (assetGridModel as? BrowserState.Loaded)?.assets?.isNotEmpty() ?: false
        // The arguments cross here: hasAssets goes into ScrollableAppBar's isSelectionMode, which
        // decides whether the menu appears. The caller's isSelectionMode goes into
        // hasSelectionFlag, which only sets the divider. For example, a Loaded state with zero
        // assets shows no menu whatever isSelectionMode is.
        ScrollableAppBar(
            title = title,
            content = content,
            changeSelectionMode = changeSelectionMode,
            changeSize = changeSize,
            changeLayout = changeLayout,
            layoutMode = layoutMode,
            thumbnailSize = thumbnailSize,
            isSelectionMode = hasAssets,

            hasSelectionFlag = isSelectionMode,
            changeSelectionModeAlt = changeSelectionModeAlt,
            changeSizeAlt = changeSizeAlt,
            changeLayoutAlt = changeLayoutAlt,
        )
    }
}

/**
 * Draws a check button that calls changeSelectionMode directly, then an overflow button with a
 * dropdown. The expanded value is only read here, so opening and closing happen through onExpand
 * and onDismiss, which the caller must wire to its own state.
 */
@Composable
private fun Menu(
    thumbnailSize: ThumbnailSize,
    layoutMode: LayoutMode,
    expanded: Boolean,
    onExpand: () -> Unit,
    onDismiss: () -> Unit,
    changeSize: () -> Unit,
    changeLayout: () -> Unit,
    changeSelectionMode: () -> Unit,
    changeSelectionModeAlt: (() -> Unit)? = null
) {
    Row(horizontalArrangement = Arrangement.End) {
        ScIconButtons.tertiary(
            painterResource(R.drawable.check),
            onClick = changeSelectionMode
        )
        ScSpacer.RowSpacer(SpacerSize.XSmall)
        Box {
            ScIconButtons.tertiary(
                painterResource(R.drawable.ic_more),
                onClick = { onExpand() }
            )
            // Overrides the extraSmall shape with the app's menu shape for this subtree only, so
            // the dropdown container takes that shape. The border and clip on the menu use the
            // same shape so that their edges line up.
            MaterialTheme(
                shapes = MaterialTheme.shapes.copy(extraSmall = ScenarioTheme.shapes.menu)
            ) {
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { onDismiss() },
                    modifier = Modifier
                        .border(1.dp, ScenarioTheme.colors.border, ScenarioTheme.shapes.menu)
                        .clip(ScenarioTheme.shapes.menu)
                ) {
                    // When a callback is supplied, this item is listed first.
                    if (changeSelectionModeAlt != null) {
                        DropdownMenuItem(
                            text = GridTopAppBarLambdas.lambda3,
                            onClick = {
                                changeSelectionModeAlt()
                                onDismiss()
                            }
                        )
                    }
                    // Each item runs its action and then onDismiss, so the menu closes after any
                    // choice. Leaving out onDismiss would keep the menu open.
                    DropdownMenuItem(
                        text = {
                            val (sizeIconId, sizeLabel) = thumbnailSize.getSizeLabel()
                            Row {
                                Icon(painter = painterResource(sizeIconId), contentDescription = null)
                                ScSpacer.RowSpacer(SpacerSize.Small)
                                TextComponents.body1(sizeLabel)
                            }
                        },
                        onClick = {
                            changeSize()
                            onDismiss()
                        }
                    )
                    DropdownMenuItem(
                        text = {
                            val (layoutIconId, layoutLabel) = layoutMode.getLayoutLabel()
                            Row {
                                Icon(painter = painterResource(layoutIconId), contentDescription = null)
                                ScSpacer.RowSpacer(SpacerSize.Small)
                                TextComponents.body1(layoutLabel)
                            }
                        },
                        onClick = {
                            changeLayout()
                            onDismiss()
                        }
                    )
                }
            }
        }
    }
}


/**
 * Owns the menu's expanded flag through remember, so the flag survives recomposition.
 * isSelectionMode decides whether the menu is added at all, while hasSelectionFlag only drives
 * showDivider.
 */
@Composable
private fun ScrollableAppBar(
    title: @Composable () -> Unit,
    thumbnailSize: ThumbnailSize,
    layoutMode: LayoutMode,
    isSelectionMode: Boolean = true,
    hasSelectionFlag: Boolean = true,
    changeSelectionMode: () -> Unit,
    changeSize: () -> Unit,
    changeLayout: () -> Unit,
    changeSelectionModeAlt: (() -> Unit)?,
    changeSizeAlt: (() -> Unit)? = null,
    changeLayoutAlt: (() -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    val expanded = remember { mutableStateOf(false) }

    ScTopAppBar(
        title = title,
        navigationIcon = {
            if (changeSizeAlt != null) {
                // Shown only when changeSizeAlt is non-null, and clicking it calls that callback.
                // With no callback the navigation slot stays empty.
                ScIconButtons.tertiary(
                    painterResource(R.drawable.ic_navigate_up),
                    onClick = changeSizeAlt
                )
            }
        },
        actions = {
            content()
            if (isSelectionMode) {
                // The caller's content is placed before this spacer and the menu, so custom
                // actions come first in the row.
                ScSpacer.RowSpacer(SpacerSize.XSmall)
                Menu(
                    thumbnailSize = thumbnailSize,
                    layoutMode = layoutMode,
                    expanded = expanded.value,
                    onExpand = { expanded.value = true },
                    onDismiss = { expanded.value = false },
                    changeSize = changeSize,
                    changeLayout = changeLayout,
                    changeSelectionMode = changeSelectionMode,
                    changeSelectionModeAlt = changeSelectionModeAlt
                )
            }
            if (changeLayoutAlt != null) {
                // When changeLayoutAlt is given, a close button is placed last in the actions row,
                // after the menu.
                ScSpacer.RowSpacer(SpacerSize.Small)
                ScIconButtons.tertiary(
                    painterResource(R.drawable.ic_close),
                    onClick = changeLayoutAlt
                )
            }
        },
        showDivider = hasSelectionFlag,
    )
}

/**
 * Has no else branch, so the when must cover every LayoutMode value to compile. A new mode
 * therefore needs its own icon and label here.
 */
private fun LayoutMode.getLayoutLabel(): Pair<Int, String> = when (this) {
    LayoutMode.GRID -> Pair(R.drawable.fill_grid, "Fill in grid")
    LayoutMode.MASONRY -> Pair(R.drawable.masonry, "Masonry")
}


/**
 * Only Small and Standard are matched by name. Any other size falls through to the else branch and
 * gets the large icon and the "Large Thumbnails" label.
 */
private fun ThumbnailSize.getSizeLabel(): Pair<Int, String> = when (this) {
    ThumbnailSize.Small -> Pair(R.drawable.thumbnail_small, "Small Thumbnails")
    ThumbnailSize.Standard -> Pair(R.drawable.thumbnail_medium, "Medium Thumbnails")
    else -> Pair(R.drawable.thumbnail_large, "Large Thumbnails")
}
