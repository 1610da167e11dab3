/*
 * Builds clickable grid cards that show a square, center-cropped image above a text label, in
 * three overloads that differ only in where the image comes from: a drawable resource, an Asset,
 * or a URL string. Each overload passes text, modifier and the optional content slot on to
 * CardGridItem.drawCardGridItem and supplies the image through its trailing lambda. The Asset and
 * URL variants load the image asynchronously with Coil's AsyncImage and accept an optional
 * colorFilter.
 */
package app.ui.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import asset.Asset
import asset.ImageQuality
import coil.compose.AsyncImage
import grid.screenWidth
import app.ui.modifiers.resolveImageDataForQuality
import l8.buildImageRequest
import androidx.compose.foundation.layout.BoxScope

/**
 * The resource variant paints the drawable directly through painterResource and takes no
 * colorFilter.
 */
@Composable
fun ClickableAssetCard(
    iconRes: Int,
    text: String,
    modifier: Modifier = Modifier,
    content: (@Composable BoxScope.() -> Unit)? = null,
    onClick: () -> Unit = { }
) {
    // Here onClick is attached only to the image's modifier and is not passed to drawCardGridItem.
    CardGridItem.drawCardGridItem(text = text, modifier = modifier, content = content) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .clickable { onClick() }
                .aspectRatio(1f),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun ClickableAssetCard(
    asset: Asset?,
    text: String,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    content: (@Composable BoxScope.() -> Unit)? = null,
    onClick: () -> Unit = { }
) {
    CardGridItem.drawCardGridItem(text = text, modifier = modifier, content = content) {
        // Without an asset the card shows no image
        if (asset != null) {
            // The image data is requested at ImageQuality.High and sized by screenWidth(),
            // whatever width the card actually has in the grid.
            val imageData = asset.resolveImageDataForQuality(
                size = screenWidth(), imageQuality = ImageQuality.High
            )
            val imageRequest = buildImageRequest(asset, imageData, LocalContext.current)
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .clickable { onClick() }
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop,
                colorFilter = colorFilter
            )
        }
    }
}

@Composable
fun ClickableAssetCard(
    imageUrl: String,
    text: String,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    content: (@Composable BoxScope.() -> Unit)? = null,
    onClick: () -> Unit = { }
) {
    CardGridItem.drawCardGridItem(text = text, modifier = modifier, content = content) {
        // The URL variant skips quality resolution, so the string goes into the request unchanged.
        val imageRequest = buildImageRequest(data = imageUrl, context = LocalContext.current)
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .clickable { onClick() }
                .aspectRatio(1f),
            contentScale = ContentScale.Crop,
            colorFilter = colorFilter
        )
    }
}
