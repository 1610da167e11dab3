/*
 * Defines the closed set of intents an asset grid sends through the MVI layer, grouped into nested
 * sealed interfaces for collections, selection and paging so a handler can match a whole group
 * with one check. Data objects carry no payload, and data classes carry the new assets, load
 * state, layout or thumbnail size.
 */
package app.asset.browser

import asset.Asset
import asset.Asset.ImageAsset
import app.loadstate.LoadState
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize
import mvi.Action

sealed interface AssetListIntent: Action {

    /**
     * bindAssetList builds this from each AssetListStateHolderModel the state holder emits, so the
     * grid receives the full asset list together with its load state.
     */
    data class UpdateAssetCollection(
        val assets: List<ImageAsset>,
        val state: LoadState
    ) : AssetListIntent {

        // Prints only the number of assets instead of the whole list
        override fun toString() = buildString {
            append("UpdateAssetCollection(")
            append("assets=${assets.size}, ")
            append("state=$state")
            append(")")
        }
    }

    sealed interface CollectionIntent : AssetListIntent {

        data object Hide : CollectionIntent

        data object UpdateCollections : CollectionIntent

        data object SwitchGridLayout : CollectionIntent

        data object SwitchThumbnailSize : CollectionIntent

        data object AskForCollectionDeletion : CollectionIntent

        data object AskForDeletion : CollectionIntent
    }

    data object DeleteCollection : AssetListIntent

    sealed interface SelectionIntent : AssetListIntent {

        data object Close : SelectionIntent

        /**
         * image is typed as the general Asset; bindAssetList turns it into a detail load only when
         * it is an ImageAsset.
         */
        data class SelectAsset(val image: Asset) : SelectionIntent
    }

    data object SwitchSelectionMode : AssetListIntent

    data class UpdateGridState(val state: LoadState): AssetListIntent

    sealed interface PagingIntent : AssetListIntent {

        data object Refresh : PagingIntent

        data object LoadMore : PagingIntent
    }

    data class UpdateGridLayout(val gridLayout: LayoutMode) : AssetListIntent

    data class UpdateThumbnailSize(val thumbnailSize: ThumbnailSize) : AssetListIntent
}
