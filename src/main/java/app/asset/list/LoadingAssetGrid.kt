/*
 * Renders the asset grid's loading state with the same top bar as the empty state. The title is
 * the collection name under a collection filter, otherwise "Images", and the back button calls
 * onNavigateUp. The body is delegated to LoadingComposables.loadingContent.
 */
package app.asset.list

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import app.R
import app.asset.browser.BrowserState
import app.assets.AssetFilter
import app.button.ScIconButtons
import app.ui.text.TextComponents
import topappbar.ScTopAppBar

@Composable
fun LoadingAssetGrid(model: BrowserState, onNavigateUp: () -> Unit) {
    // The content lambda forwards the Scaffold's inner padding to loadingContent. The empty-state
    // grid ignores that padding and fills the whole area.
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
                        onClick = onNavigateUp,
                    )
                }
            )
        }
    ) { paddingValues ->
        LoadingComposables.loadingContent(paddingValues)
    }
}
