/*
 * Renders a home-screen "recents" section: a header with a show-all action, then exactly one body
 * chosen from the load state and the list. The body is a loading spinner, an error message with a
 * retry button, an empty-state message, or a horizontally scrolling row of image thumbnails.
 * RecentAssets picks the body, RecentAssetsRow lays out the thumbnails lazily, and each
 * RecentAssetItem resolves its image data for the screen width and loads it with Coil. Every body
 * uses the same fixed height, so switching between states does not change the section's height.
 */
package app.home.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.R
import app.button.AppButtons
import app.button.AppButtonsSizes
import app.ui.modifiers.resolveImageDataForQuality
import l8.buildImageRequest
import app.loadstate.LoadState
import grid.screenWidth
import app.theme.AppTheme
import app.ui.text.TextComponents
import asset.Asset
import asset.Asset.ImageAsset
import asset.ImageQuality
import coil.compose.AsyncImage
import compose.spacer.ScSpacer.ColumnSpacer
import compose.spacer.SpacerSize
import compose.spacer.spaceTripleXXLargePlusXXSmall

/**
 * Empty-state body, centered in a box the same height as the thumbnail row.
 */
@Composable
private fun EmptyRecentAssets() {
    Row(
        modifier = Modifier
        .fillMaxWidth()
        .height(SpacerSize.Companion.spaceTripleXXLargePlusXXSmall())
        .padding(SpacerSize.XXSmall.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically

        ) {
        // Capped at two lines with an ellipsis so the message cannot outgrow the fixed height.
        TextComponents.body2(
            "Start generating images to see them here",
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun LoadingRecentAssets() {
    Row(
        modifier = Modifier
        .fillMaxWidth()
        .height(SpacerSize.Companion.spaceTripleXXLargePlusXXSmall())
        .padding(SpacerSize.XXSmall.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically

        ) {
        // The extra padding shrinks the spinner inside the fixed-height row.
        CircularProgressIndicator(
            modifier = Modifier.padding(SpacerSize.Medium.dp)
        )
    }
}

/**
 * One square thumbnail whose click is forwarded to the caller without arguments.
 */
@Composable
private fun RecentAssetItem(asset: Asset.ImageAsset, onClick: () -> Unit) {
    val width = screenWidth()
    // Image data is resolved against the current screen width at High quality, so it is chosen per
    // device rather than per thumbnail size.
    val data = asset.resolveImageDataForQuality(width, ImageQuality.High)
    val request = buildImageRequest(asset, data, LocalContext.current)

    // Modifier order matters: the background is drawn across the full square, and the Nano padding
    // insets the image so the surface colour shows as a thin frame. Because clickable comes after
    // the padding, only the inner area reacts to taps. Crop fills the square regardless of the
    // image's aspect ratio.
    AsyncImage(
        model = request,
        contentDescription = asset.id.value,
        modifier = Modifier
            .background(AppTheme.colors.surface)
            .size(SpacerSize.Companion.spaceTripleXXLargePlusXXSmall())
            .padding(SpacerSize.Nano.dp)
            .clickable { onClick() },
        contentScale = ContentScale.Crop
    )
}

@Composable
fun RecentAssets(
    recentAssets: List<Asset.ImageAsset>,
    state: LoadState,
    retryGetAssets: () -> Unit,
    openAssetDetail: (ImageAsset) -> Unit = {},
    navigateToAllAssets: () -> Unit
) {

    // The header is always shown, whatever the state.
    Column {
        RecentAssetsHeader(navigateToAllAssets)
        // The branch order decides priority. Loading with 3 items shows the row and keeps the old
        // content. Error with 3 items still shows the error, because that branch is checked before
        // the list is inspected. Any other state with an empty list shows the empty message.
        when {
            // The spinner is only shown while there is nothing to display yet
            state == LoadState.Loading && recentAssets.isEmpty() -> {
                LoadingRecentAssets()
            }
            state == LoadState.Error -> {
                RecentAssetsError(retryGetAssets)
            }
            recentAssets.isEmpty() -> {
                EmptyRecentAssets()
            }
            else -> {
                RecentAssetsRow(recentAssets, openAssetDetail)
            }
        }
    }
}

/**
 * Error body: a message and a Retry button that calls back into the caller's reload.
 */
@Composable
private fun RecentAssetsError(onRetry: () -> Unit) {
    Column(
        modifier = Modifier
        .fillMaxWidth()
        .height(SpacerSize.Companion.spaceTripleXXLargePlusXXSmall())
        .padding(SpacerSize.XXSmall.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

        ) {
        TextComponents.body2(
            "Error loading recent images",
            color = AppTheme.colors.textError,
            textAlign = TextAlign.Center
        )
        ColumnSpacer(size = SpacerSize.Small)
        AppButtons.Primary(
            text = "Retry",
            icon = painterResource(R.drawable.ic_retry),
            onClick = onRetry,
            sizes = AppButtonsSizes.small()
        )
    }
}

/**
 * Title on the left and a show-all button on the right, pushed apart by SpaceBetween.
 */
@Composable
private fun RecentAssetsHeader(onShowAll: () -> Unit) {
    Row(
        modifier = Modifier
        .fillMaxWidth()
        .padding(
            horizontal = SpacerSize.Large.dp,
            vertical = SpacerSize.Small.dp
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

        ) {
        TextComponents.title4(
            "RECENTS",
            color = AppTheme.colors.textSecondary
        )

        AppButtons.Tertiary(
            text = "SHOW ALL",
            onClick = onShowAll,
            sizes = AppButtonsSizes.medium(AppTheme.typography.button)
        )
    }
}

@Composable
fun RecentAssetsRow(
    recentAssets: List<Asset.ImageAsset>,
    openAssetDetail: (ImageAsset) -> Unit
) {
    LazyRow(
        modifier = Modifier
        .fillMaxWidth()
        .height(SpacerSize.Companion.spaceTripleXXLargePlusXXSmall())
        .padding(SpacerSize.XXSmall.dp)
    ) {
        // Each item's lambda captures its own asset, so a tap opens the detail for the tapped
        // thumbnail.
        items(recentAssets) { asset ->
            RecentAssetItem(asset) { openAssetDetail(asset) }
        }
    }
}
