/*
 * Renders the asset grid's empty state. The top bar shows the collection name when the browser's
 * filter is a collection filter, otherwise "Images", and its back button calls onNavigateUp. The
 * centered body picks its message from the same filter. Only the non-collection case offers a
 * button, and that button calls navigateToImageGeneration.
 */
package app.asset.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.R
import app.asset.browser.BrowserState
import app.asset.browser.isStateNotNormal
import app.assets.AssetFilter
import app.button.ScButtons
import app.button.ScIconButtons
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import topappbar.ScTopAppBar

@Composable
fun EmptyAssetGrid(
    model: BrowserState,
    navigateToImageGeneration: () -> Unit,
    onNavigateUp: () -> Unit
) {
    Scaffold(
        topBar = {
            val collection = remember(model) {
                (model.assetFilter as? AssetFilter.ByCollection)?.collection
            }

            ScTopAppBar(
                title = {
                    if (collection != null) {
                        TextComponents.body1(text = collection.name)
                    } else {
                        TextComponents.body1(text = "Images")
                    }
                },
                navigationIcon = {
                    ScIconButtons.primary(
                        icon = painterResource(R.drawable.ic_back),
                        onClick = onNavigateUp
                    )
                }
            )
        }

    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This branch follows the same filter test as the title. With a collection filter, the
            // empty grid means the collection has no images, so no generation button is offered
            // here.
            when (model.assetFilter) {
                is AssetFilter.ByCollection -> {
                    // Horizontal padding plus a two-line cap with ellipsis keeps this longer
                    // sentence from spanning the full width or growing without limit.
                    TextComponents.paragraph1Bold(
                        text = "You haven't added any images to this collection yet.",
                        modifier = Modifier.padding(horizontal = SpacerSize.Large.dp),
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                else -> {
                    TextComponents.paragraph1Bold(
                        text = "You don't have any images.",
                        textAlign = TextAlign.Center
                    )

                    ScSpacer.ColumnSpacer()

                    // The button spans 90% of the column width. Its third, positional argument is
                    // the browser state's isStateNotNormal flag, passed through unchanged.
                    ScButtons.Primary(
                        text = "Start generate images",
                        modifier = Modifier.fillMaxWidth(0.9f),
                        model.isStateNotNormal,
                        onClick = navigateToImageGeneration
                    )
                }
            }
        }
    }
}
