package app.grid.topbar

import androidx.compose.runtime.Composable
import app.asset.browser.BrowserState

/** The grid bar with a navigate-up icon and [trailingContent] before its menu, as search shows it. */
@Composable
fun GridTopAppBar(
    assetGridModel: BrowserState,
    changeSelectionMode: () -> Unit,
    changeSize: () -> Unit,
    changeLayout: () -> Unit,
    askForDeletion: () -> Unit,
    saveSelection: () -> Unit,
    openCollections: () -> Unit,
    onNavigateUp: () -> Unit,
    trailingContent: @Composable () -> Unit,
) = GridTopAppBar(
    assetGridModel = assetGridModel,
    changeSelectionMode = changeSelectionMode,
    changeSize = changeSize,
    changeLayout = changeLayout,
    askForDeletion = askForDeletion,
    saveSelection = saveSelection,
    openCollections = openCollections,
    changeSizeAlt = onNavigateUp,
    content = trailingContent,
)
