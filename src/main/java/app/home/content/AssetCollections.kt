package app.home.content

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.AppButtons
import app.button.AppButtonsColors
import app.button.AppButtonsSizes
import app.button.AppIconButtons
import app.collection3.Collection as Collection2
import app.icons.R
import app.loadstate.LoadState
import app.theme.AppTheme
import app.ui.text.TextComponents
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import compose.spacer.spaceTripleXXLargePlusXXSmall
import compose.spacer.spaceXXLargeSum
import ui.labels.Prompts

/**
 * Shows the collections header, then exactly one body: a spinner, an error with retry, an empty
 * hint, or the list. Callbacks default to no-ops except adding a new collection.
 */
@Composable()
fun AssetCollection(collections: List<Collection2>, state: LoadState, onAddNewCollection: () -> Unit, onCollectionClicked: (Collection2) -> Unit = {}, onCollectionAdded: (Collection2) -> Unit = {}, onCollectionDeleted: (Collection2) -> Unit = {}, onRetry: () -> Unit = {}) {
    // The header is outside the branch below, so the add button stays reachable in every load
    // state.
    AssetCollectionsHeader(onAddNewCollection = onAddNewCollection)
    // Loading and Error are checked before the list, so a non-empty list is hidden while loading
    // or after a failure. The empty hint appears only when neither applies.
    if (state == LoadState.Loading) {
        LoadingAssetCollections()
    } else if (state == LoadState.Error) {
        AssetCollectionsError(onRetry = onRetry)
    } else if (collections.isEmpty()) {
        EmptyAssetCollections()
    } else {
        AssetCollectionsContent(collections = collections, onCollectionClicked = onCollectionClicked, onCollectionAdded = onCollectionAdded, onCollectionDeleted = onCollectionDeleted)
    }
}

@Composable()
private fun AssetCollectionsContent(collections: List<Collection2>, onCollectionClicked: (Collection2) -> Unit = {}, onCollectionAdded: (Collection2) -> Unit = {}, onCollectionDeleted: (Collection2) -> Unit = {}) {
    HomeActionCards(modifier =  Modifier.padding(bottom = SpacerSize.spaceXXLargeSum())) {
        Box {
            // Hoisted above the LazyColumn so the separators below can read its scroll flags.
            val listState =  rememberLazyListState()
            // One selection for the whole list, so at most one row's menu is open at a time; null
            // means all are closed. Matching uses Collection2 equality, so equal items would open
            // together.
            var selected =  remember { mutableStateOf<Collection2?>(null) }
            LazyColumn(state = listState) {
                // Toggling the row that is already open closes it; toggling another row moves the
                // menu to that row.
                items(collections) { collection ->
                    HomeNavigationButton(title = collection.name, subtitle = Prompts.home.library.assetCountLabel.invoke(collection.assetCount), icon = painterResource(R.drawable.ic_collection), onClick = {
                        onCollectionClicked(collection)
                    }, content = {
                        val isSelected =  selected.value == collection
                        Menu(expanded = isSelected, onAdd = {
                            onCollectionAdded(collection)
                        }, onDelete = {
                            onCollectionDeleted(collection)
                        }, onDismiss = {
                            selected.value = null
                        }, onToggle = {
                            selected.value = if (selected.value == collection) null else collection
                        })
                    })
                }
            }
            // Each separator shows only when content is hidden past that edge: the top one once
            // scrolled down, the bottom one while more rows remain.
            AnimatedVisibility(visible = listState.canScrollBackward, content = AssetCollectionsComposables.TopAnimatedVisibilitySeparator, modifier =  Modifier.align(Alignment.TopCenter))
            AnimatedVisibility(visible = listState.canScrollForward, content = AssetCollectionsComposables.BottomAnimatedVisibilitySeparator, modifier =  Modifier.align(Alignment.BottomCenter))
        }
    }
}

@Composable()
private fun AssetCollectionsError(onRetry: () -> Unit) {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, modifier =  Modifier.fillMaxWidth(1f).height(SpacerSize.spaceTripleXXLargePlusXXSmall()).padding(SpacerSize.XXSmall.dp)) {
        Prompts.collections
        TextComponents.body2(text = "Error loading collections", textAlign = TextAlign.Center, color = AppTheme.colors.error)
        AppSpacer.ColumnSpacer(size = SpacerSize.Small)
        Prompts.buttons
        AppButtons.Secondary(text = "Retry", icon = painterResource(R.drawable.ic_reload), size = AppButtonsSizes.defaults(), onClick = onRetry)
    }
}

@Composable()
private fun AssetCollectionsHeader(onAddNewCollection: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier =  Modifier.fillMaxWidth(1f).padding(horizontal = SpacerSize.Large.dp, vertical = SpacerSize.Small.dp)) {
        Prompts.collections
        TextComponents.title4(text = "COLLECTIONS", color = AppTheme.colors.onSurface)
        AppIconButtons.tertiary(icon = painterResource(R.drawable.ic_add), colors = AppButtonsColors.secondary(containerColor = Color.Transparent), onClick = {
            onAddNewCollection()
        })
    }
}

@Composable()
private fun EmptyAssetCollections() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center, modifier =  Modifier.fillMaxWidth(1f).padding(horizontal = SpacerSize.Large.dp, vertical = SpacerSize.Small.dp)) {
        Prompts.collections
        TextComponents.body2(text = "Create collections to see them here", modifier =  Modifier.fillMaxWidth(1f), textAlign = TextAlign.Center, color = AppTheme.colors.onSurface)
    }
}

@Composable()
private fun LoadingAssetCollections() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center, modifier =  Modifier.fillMaxWidth(1f).padding(horizontal = SpacerSize.Large.dp, vertical = SpacerSize.Small.dp)) {
        CircularProgressIndicator(modifier =  Modifier.padding(SpacerSize.Medium.dp))
    }
}

/**
 * Stateless: whether the menu is open comes from the caller, and every change goes back through
 * onToggle or onDismiss.
 */
@Composable()
private fun Menu(expanded: Boolean, onToggle: () -> Unit, onDismiss: () -> Unit, onAdd: () -> Unit, onDelete: () -> Unit) {
    Row(horizontalArrangement = Arrangement.End) {
        Box {
            AppIconButtons.tertiary(icon = painterResource(R.drawable.ic_more), colors = AppButtonsColors.secondary(containerColor = Color.Transparent), onClick = {
                onToggle()
            })
            // Material3 DropdownMenu takes its container shape from shapes.extraSmall, so this
            // override gives it the menu shape. The border and clip use the same shape so the
            // outline follows the corners.
            MaterialTheme(shapes = MaterialTheme.shapes.copy(extraSmall = AppTheme.shapes.menu)) {
                DropdownMenu(expanded = expanded, onDismissRequest = {
                    onDismiss()
                }, modifier =  Modifier.border(1.dp, AppTheme.colors.outline, AppTheme.shapes.menu).clip(AppTheme.shapes.menu)) {
                    // Each item runs its action first, then onDismiss, which clears the selection
                    // so the menu closes.
                    DropdownMenuItem(text = AssetCollectionsComposables.renameButton, onClick = {
                        onDelete()
                        onDismiss()
                    })
                    DropdownMenuItem(text = AssetCollectionsComposables.deleteButton, onClick = {
                        onAdd()
                        onDismiss()
                    })
                }
            }
        }
    }
}
