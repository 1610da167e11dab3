/*
 * Defines the sealed set of intents the home screen handles: team and asset selection, asset and
 * load-state updates, refresh, modal changes, and creating, renaming or deleting collections. The
 * nested sealed interfaces group the modal and collection intents, so one when branch can match a
 * whole group.
 */
package app.home

import app.collection3.Collection as Collection2
import app.loadstate.LoadState
import asset.Asset
import mvi.Action
import team.UserTeam

sealed interface HomeAction : Action {
    data class SelectTeam(val team: UserTeam) : HomeAction
    data class SelectAsset(val image: Asset) : HomeAction
    data class SetAssets(val assets: List<Asset.ImageAsset>) : HomeAction {
        override fun toString(): String {
            // Only the list size is printed, so a SetAssets holding three assets prints as
            // SetAssets(assets=3).
            return "SetAssets(assets=${assets.size})"
        }
    }

    data class UpdateAssetState(val state: LoadState) : HomeAction


    data object RefreshHome : HomeAction
    sealed interface ModalAction : HomeAction {
        data object Hide : ModalAction
        data object OpenTeam : ModalAction
    }


    sealed interface CollectionAction : HomeAction {
        data class CreateCollection(val name:String) : CollectionAction

        data class UpdateCollection(val collection: Collection2,val name:String) : CollectionAction

        data class DeleteCollection(val collection: Collection2) : CollectionAction
    }

}
