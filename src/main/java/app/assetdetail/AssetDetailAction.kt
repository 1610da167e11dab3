/*
 * Lists the actions of the asset detail screen as one sealed hierarchy. Grouping interfaces set
 * apart choices made in a modal, operations on assets, and requests that open or close a modal.
 * Standalone actions cover selection by index, newly loaded assets with their load state, and
 * detail expansion.
 */
package app.assetdetail

import app.collection3.Collection as Collection2
import app.loadstate.LoadState
import asset.Asset.ImageAsset
import mvi.Action

sealed interface AssetDetailAction : Action {
    /**
     * Not sealed, so a when over ModalChoice alone needs an else branch; the same holds for
     * AssetAction and ModalAction.
     */
    interface ModalChoice : AssetDetailAction {
        data object Refine : ModalChoice

        data object RestartGeneration : ModalChoice

        data object Leave : ModalChoice
    }

    data class SelectAtIndex(val index: Int) : AssetDetailAction

    interface AssetAction : AssetDetailAction {
        data object EditAsset : AssetAction

        data object DeleteAsset : AssetAction

        data object SaveAsset : AssetAction

        data class RemoveTag(val asset: ImageAsset, val tag: String) : AssetAction

        data class AddTag(val asset: ImageAsset, val tag: String) : AssetAction

        data class UpdateTag(val asset: ImageAsset, val oldTag: String, val newTag: String) : AssetAction

        data object LoadMore : AssetAction

        data class UpdateCollection(
            val collection: Collection2,
            val assets: List<ImageAsset>
        ) : AssetAction
    }

    data class UpdateAssetCollection(
        val assets: List<ImageAsset>,
        val state: LoadState
    ) : AssetDetailAction {
        /**
         * Prints the asset count rather than every asset.
         */
        override fun toString(): String =
            "UpdateAssetCollection(assets=${assets.size}, state=$state)"
    }

    interface ModalAction : AssetDetailAction {
        data object EditTags : ModalAction

        data object AskForDeletion : ModalAction

        data object Hide : ModalAction

        data object UpdateCollections : ModalAction
    }

    /**
     * Carries the wanted state rather than a toggle.
     */
    data class ExpandDetails(val expanded: Boolean) : AssetDetailAction
}
