/*
 * Builds a bottom sheet for putting a set of selected image assets into collections.
 * AssetCollectionManagementBottomSheet keeps the search text in one remembered state. It filters
 * the given collections by name and draws each match as a checkable row in a lazy list. Tapping a
 * row or its checkbox passes that collection and the selected assets to the caller's
 * updateCollection. SearchField gets the same MutableState, so each keystroke there re-filters the
 * list above it. ActionButtons shows a single Close button that calls onClose.
 */
package app.asset.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import asset.Asset
import button.Buttons
import app.collection3.Collection as Collection2
import resources.R
import compose.spacer.SpacerSize
import spacer.Spacers
import compose.spacer.spaceXXLargePlusXLarge
import app.ui.text.TextComponents
import theme.AppTheme

//Collection edition Bottom sheet

@Composable
@Suppress("kotlin:S1541")
private fun ActionButtons(
    enabled : Boolean,
    onClose : () -> Unit
) {
    // The lone Close button has weight 1f, so it fills the padded row. It follows the enabled flag
    // passed down from the sheet, whose default is false.
    Row (
        Modifier.fillMaxWidth().padding(
            horizontal = SpacerSize.Small.dp, vertical = SpacerSize.Large.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        Buttons.Secondary(
            text = "Close",
            enabled = enabled,
            onClick = onClose,
            modifier = Modifier.weight(1f)
        )
    }

}

/**
 * Holds no selection state of its own: checkbox states come from the assets' collectionIds, and
 * every change goes through updateCollection, so the caller must send updated selectedAssets for
 * the checks to change.
 */
@Composable

fun AssetCollectionManagementBottomSheet(
        selectedAssets: List<Asset.ImageAsset>,
        collections: List<Collection2>,
        enabled: Boolean = false,
        updateCollection: (Collection2, List<Asset.ImageAsset>) -> Unit,
        onClose : () -> Unit
){

    // Uses remember rather than rememberSaveable, so the query survives recomposition but is lost
    // when the activity is recreated. The same state object is passed to SearchField, which reads
    // and writes it.
    var searchText = remember { mutableStateOf("") }
    Column (
        Modifier.fillMaxWidth().background(
             AppTheme.colors.surface
         ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
        ){
            TextComponents.title3(
                text = "Add to collections",
                modifier = Modifier.fillMaxWidth().padding(SpacerSize.Large.dp),
                textAlign = TextAlign.Center
            )
        ItemDivider()
            // This value is in dp, not pixels. It is 40% of the screen height, so an 800 dp screen
            // caps the list at 320 dp, and longer lists scroll inside it.
            val maxHeightPx = (LocalConfiguration.current.screenHeightDp.dp * 0.4f)
            LazyColumn (
                modifier = Modifier.heightIn(0.dp, maxHeightPx),
            ){
                // Filtering runs in the list content lambda, so it runs again when searchText
                // changes. An empty query keeps every collection. Otherwise the match is a
                // case-insensitive substring, so "pho" matches "Photos".
                val collectionList = collections.filter {
                    searchText.value.isEmpty() || it.name.contains(searchText.value, true)
                }

                // Keys use the collection id, so rows keep their identity when filtering removes
                // rows above them. LazyColumn requires these keys to be unique.
                items(
                    count = collectionList.size,
                    key = { index-> collectionList[index].id.value},
                    contentType = {_ -> null}
                ){
                    val collection = collectionList[it]
                    // Checked only when every selected asset already belongs to this collection
                    val isSelected =
                        remember(selectedAssets) {
                            // all() on an empty list returns true, so with no selected assets
                            // every collection shows as checked. With two assets, the box is
                            // checked only if both list this collection's id.
                            selectedAssets.all { asset ->
                                asset.collectionIds.contains(collection.id)
                            }
                        }

                    // The row click and the checkbox call updateCollection with the same arguments
                    // and pass no checked value, so the caller decides whether this means add or
                    // remove.
                    Row (
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier.fillMaxWidth().clickable { updateCollection(collection, selectedAssets) }
                    ){
                        Checkbox(
                            checked = isSelected,
                            onCheckedChange = { updateCollection(collection, selectedAssets) }
                        )
                        Spacer(Modifier.width(SpacerSize.Medium.dp))
                        TextComponents.body1(
                            text = collection.name,
                            modifier = Modifier.weight(1f)
                                .align(Alignment.CenterVertically)
                        )
                        Spacer(Modifier.width(SpacerSize.Medium.dp))
                    }
                }
            }
            // The search field sits between the list and the Close button, so it stays visible
            // however long the list is.
            SearchField(searchText)
            ActionButtons(
            enabled = enabled,
            onClose = onClose
            )
        }
}


/**
 * The thickness is half of SpacerSize.Nano. The header and the search field both use this divider
 * to mark off their sections.
 */
@Composable
private fun ItemDivider() = Divider(
    modifier = Modifier.fillMaxWidth(),
    thickness = SpacerSize.Nano.dp/2,
    color = AppTheme.colors.divider,
)

@Composable
private fun SearchField(
    searchText: MutableState<String>
){
    // The keyboard controller can be null when no controller is available, so it is only called
    // through ?.
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    Column (
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ItemDivider()
        Row (
            Modifier.fillMaxWidth().height(
                SpacerSize.spaceXXLargePlusXLarge()
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            Spacers.RowSpacer(SpacerSize.Large)
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                tint = AppTheme.colors.textPrimary
            )
            Spacers.RowSpacer(SpacerSize.Large)
            // The filter updates on every onValueChange. The Search IME action therefore only
            // hides the keyboard and runs no search of its own.
            BasicTextField(
                value = searchText.value,
                onValueChange = { searchText.value = it },
                modifier = Modifier.weight(1f),
                textStyle = AppTheme.typography.body1.copy(
                    color = AppTheme.colors.textPrimary
                ),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = { localSoftwareKeyboardController?.hide() }
                ),
                singleLine = true,
                cursorBrush = SolidColor(AppTheme.colors.accent),
                decorationBox = { innerTextField ->
                    Row (
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // The placeholder and innerTextField share one Box, so the "Search" hint
                        // lies under the cursor and shows only while the query is empty.
                        Box (
                            contentAlignment = Alignment.TopStart
                        ){
                            if (searchText.value.isEmpty()) {
                                TextComponents.body1(
                                    text = "Search",
                                    color = AppTheme.colors.textSecondary
                                )
                            }
                            innerTextField()
                        }

                    }
                }
            )
            Spacers.RowSpacer(SpacerSize.Large)
            // Clear appears only while there is text. Setting the text to "" brings back the full
            // collection list and the placeholder in the same recomposition.
            if (searchText.value.isNotEmpty()){
                Buttons.Tertiary(
                    text = "Clear",
                    onClick = {
                        searchText.value = ""
                    }
                )
                Spacers.RowSpacer(SpacerSize.Large)
            }
        }
       // A second divider closes off the search row, so it is separated from the action buttons
       // below as well as from the list above.
       Spacers.Divider()
    }

}
