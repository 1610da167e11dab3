/*
 * Shows a swipeable gallery of assets with a top bar, a pager and a bottom bar, all driven by one
 * AssetDetailModel. AssetGalleryContainer derives the displayed index from the model's highlighted
 * asset and hands it to both the pager and the bottom bar. ImageViewer keeps the pager and that
 * index in step: index changes scroll the pager, and settled swipes go out through
 * onSelectAtIndex. The caller owns the selection and feeds it back through the model.
 */
package app.asset.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.navbar.AssetGalleryBottomBar
import app.navbar.AssetGalleryTopAppBar
import asset.Asset
import app.loadstate.LoadState
import app.assetdetail.AssetDetailModel
import kotlinx.coroutines.flow.filter

@Composable
fun AssetGalleryContainer(
    model: AssetDetailModel,
    onDownloadAsset: () -> Unit,
    onLoadMore: () -> Unit,
    onSelectAtIndex: (Int) -> Unit,
    onExpandedDetails: (Boolean) -> Unit,
    onAskForDeletion: () -> Unit,
    onTagEdition: () -> Unit,
    onRefineAsset: (Asset.ImageAsset) -> Unit,
    onRestartGeneration: (Asset.ImageAsset) -> Unit,
    onEditAsset: () -> Unit,
    onOpenCollections: () -> Unit,
    navigateUp: () -> Unit,
) {
    // Recomputed when the highlighted asset or the list changes. indexOf gives -1 for an asset not
    // in the list, which maxOf clamps to 0: with assets [a, b, c], b gives 1 and a missing asset
    // gives 0.
    val displayedIndex by remember(model.highlightedAsset, model.assets) {
        derivedStateOf {
            maxOf(model.assets.indexOf(model.highlightedAsset), 0)
        }
    }

    Scaffold(topBar = {
        AnimatedVisibility(!model.expandedDetails) {
            // Hidden while details are expanded. The refine and restart lambdas read
            // model.highlightedAsset when tapped, not when composed.
            AssetGalleryTopAppBar(
                onEditAsset = onEditAsset,
                onRefineAsset = { onRefineAsset(model.highlightedAsset) },
                onRestartGeneration = { onRestartGeneration(model.highlightedAsset) },
                onOpenCollections = onOpenCollections,
                navigateUp = navigateUp
            )
        }

    }, content = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
        ) {
            ImageViewer(
                model = model,
                selectedIndex = displayedIndex,
                onSelectAtIndex = onSelectAtIndex,
                onTagEdition = onTagEdition
            )
        }
    }, bottomBar = {
        AssetGalleryBottomBar(
            model = model,
            index = displayedIndex,
            onSelectAtIndex = onSelectAtIndex,
            onExpandedDetails = onExpandedDetails,
            onDownloadAsset = onDownloadAsset,
            onLoadMore = onLoadMore,
            onAskForDeletion = onAskForDeletion
        )
    })
}

@Composable
private fun ColumnScope.ImageViewer(
    model: AssetDetailModel,
    selectedIndex: Int,
    onSelectAtIndex: (Int) -> Unit,
    onTagEdition: () -> Unit
) {

    // The page count lambda reads model.assets.size, so pages added by onLoadMore become
    // reachable. The pager starts on selectedIndex (a start on page 0 was reported back as a
    // swipe to page 0), and the effect below follows later changes of selectedIndex.
    val pagerState = rememberPagerState(selectedIndex) { model.assets.size }
    // settledPage changes only once a scroll comes to rest, so pages passed during a fling are not
    // reported.
    val curAt = remember(pagerState) { derivedStateOf { pagerState.settledPage } }
    // One saveable state, kept across recreation, is both the pager's swipe switch and the
    // scrollEnabled handed to each page.
    val alwaysDisplayInfo = rememberSaveable { mutableStateOf(true) }
    LaunchedEffect(selectedIndex) {
        if (selectedIndex != pagerState.currentPage) {
            // Skipped when the pager is already on that page, as when the caller echoes back a
            // page the user swiped to.
            pagerState.animateScrollToPage(selectedIndex)
        }
    }
    // Report pages reached by swiping back to the caller.
    LaunchedEffect(curAt.value) {
        // The filter keeps a settle on selectedIndex from being reported again. Example:
        // selectedIndex is 2 and the user settles on 3, so onSelectAtIndex(3) runs; the caller
        // then passes 3, and the check above finds currentPage 3 and does not scroll.
        snapshotFlow { curAt.value }.filter { curAt -> curAt != selectedIndex }.collect {
            onSelectAtIndex(it)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(0.9f)
    ) {
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = alwaysDisplayInfo.value,
        ) {
            // Pages index model.assets directly, the same list that sets the page count. isLoading
            // is true only in the LoadingDetails state.
            AssetDetailContainer(
                asset = model.assets[it],
                scrollEnabled = alwaysDisplayInfo,
                expanded = model.expandedDetails,
                isLoading = model.state == LoadState.LoadingDetails,
                onTagEdition = onTagEdition,
            )
        }

    }
}
