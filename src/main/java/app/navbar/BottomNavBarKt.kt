/*
 * Builds the bottom bar of an asset detail screen: a horizontal thumbnail strip above a row of
 * download, details-toggle and delete buttons. AssetGalleryBottomBar hides the strip while details
 * are expanded and forwards every user action to the caller through callbacks. The assets, load
 * state and expanded flag come from AssetDetailModel, and the selected position comes from the
 * caller. ImageList keeps its own scroll state, centres the selected thumbnail whenever the index
 * changes, and asks for more assets once the strip can no longer scroll forward.
 */
package app.navbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.button.AppIconButtons
import asset.ImageQuality
import app.loadstate.LoadState
import coil.compose.AsyncImage
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import compose.spacer.spaceXXLargeSum
import grid.screenWidth
import theme.AppTheme
import app.ui.modifiers.resolveImageDataForQuality
import l8.buildImageRequest
import app.assetdetail.AssetDetailModel
import icons.R

@Composable
fun AssetGalleryBottomBar(
    model: AssetDetailModel,
    index: Int,
    onSelectAtIndex: (index: Int) -> Unit,
    onExpandedDetails: (expanded: Boolean) -> Unit,
    onDownloadAsset: () -> Unit,
    onLoadMore: () -> Unit,
    onAskForDeletion: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        AppSpacer.Divider()
        // The scroll state is remembered inside ImageList, so it is dropped while the strip is
        // hidden and starts fresh when the strip returns. The index effect then centres the
        // selection again.
        AnimatedVisibility(model.expandedDetails.not()) {
            ImageList(model, index, onSelectAtIndex, onLoadMore)
        }

        MenuBottomBar(
            model.expandedDetails,
            onDownloadAsset,
            { onExpandedDetails(model.expandedDetails.not()) },
            onAskForDeletion
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageList(
    model: AssetDetailModel,
    index: Int,
    onSelectAtIndex: (Int) -> Unit,
    onLoadMore: () -> Unit,
) {
    val listState = rememberLazyListState()
    // Keyed on index, so each new selection restarts the effect and cancels any centring animation
    // still running toward the previous one.
    LaunchedEffect(index) {
        listState.animateScrollAndCenter(index)
    }
    // Keyed on the remembered listState, so one collector lives as long as the strip. An empty or
    // fully visible strip reports false straight away, which triggers onLoadMore at once.
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the value changes, so loading runs once each time the strip
        // reaches its end, not on every scroll frame.
        snapshotFlow { listState.canScrollForward }
            .collect { canScroll ->
                if (!canScroll) onLoadMore()
            }
    }
    LazyRow(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .height(SpacerSize.spaceXXLargeSum())
            .padding(SpacerSize.Small.dp),
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(listState)
    ) {
        itemsIndexed(model.assets) { idx, asset ->
            val selected = idx == index
            // The selected thumbnail gets a border and is shrunk slightly
            val itemModifier = if (selected) {
                Modifier
                    .border(BorderStroke(SpacerSize.XXSmall.dp, AppTheme.colors.accent))
                    .scale(0.9f)
            } else Modifier
            // Image data is resolved for the full screen width at High quality, not for the
            // strip's own height.
            val imageData = asset.resolveImageDataForQuality(screenWidth(), ImageQuality.High)
            val imageRequest = buildImageRequest(asset, imageData, LocalContext.current)
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = itemModifier
                    .padding(horizontal = SpacerSize.Nano.dp)
                    .clickable { onSelectAtIndex(idx) }
            )
        }
        // The spinner is appended after the last asset, at the end of the strip where loading was
        // requested.
        if (model.state == LoadState.Loading) {
            item {
                CircularProgressIndicator()
            }
        }
    }
}

@Composable
private fun MenuBottomBar(
    expanded: Boolean,
    onDownloadAsset: () -> Unit,
    onToggleDetails: () -> Unit,
    onAskForDeletion: () -> Unit,
) {
    Row(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        AppIconButtons.tertiary(painterResource(R.drawable.download), onClick = { onDownloadAsset() })

        AppIconButtons.tertiary(
            icon = painterResource(if (expanded) R.drawable.details_expanded else R.drawable.details_collapsed),
            onClick = { onToggleDetails() }
        )

        AppIconButtons.tertiary(painterResource(R.drawable.delete), onClick = { onAskForDeletion() })
    }
}

// Scrolls so that the item at [index] ends up in the middle of the viewport,
// first bringing it into view if it is not visible yet.
private suspend fun LazyListState.animateScrollAndCenter(index: Int) {
    // The item can only be measured if it is currently laid out.
    val item = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
    if (item != null) {
        // For example, with offset 300, size 100 and viewportEndOffset 400, the distance is 300 +
        // 50 - 200 = 150. Scrolling by 150 puts the item's centre at 200, half of 400.
        val distance =
            item.offset + item.size / 2 - layoutInfo.viewportEndOffset / 2
        animateScrollBy(distance.toFloat())
        return
    }
    // With nothing laid out there is nothing to measure. Returning here keeps the recursion below
    // from repeating endlessly on an empty strip.
    if (layoutInfo.visibleItemsInfo.isEmpty()) return

    // Jumps without animation so the item becomes visible. The recursive call then takes the first
    // branch and animates the centring.
    scrollToItem(index)
    animateScrollAndCenter(index)
}
