/*
 * Holds the home screen's immutable view state: the active team, the team list, the open modal,
 * the image assets and the collections, with a separate LoadState for assets and for collections.
 * The defaults describe a fresh screen with no team, no modal, empty lists and both loads in
 * Loading.
 */
package app.home

import app.collection3.Collection as Collection2
import app.loadstate.LoadState
import asset.Asset
import mvi.ViewState
import team.UserTeam

data class HomeModel(
    val activeTeam: UserTeam? = null,
    val teams: List<UserTeam> = emptyList(),
    val modal: ModalState = ModalState.NoneModal,
    val assets: List<Asset.ImageAsset> = emptyList(),
    val assetState: LoadState = LoadState.Loading,
    val collections: List<Collection2> = emptyList(),
    val collectionsState: LoadState = LoadState.Loading
) : ViewState {
    /**
     * Lists are printed as sizes, so two teams and no assets give teams=2 and assets=0.
     */
    override fun toString(): String {
        return "HomeModel(" +
                "activeTeam=$activeTeam, " +
                "teams=${teams.size}, " +
                "modal=$modal, " +
                "assets=${assets.size}, " +
                "assetState=$assetState, " +
                "collections=${collections.size}, " +
                "collectionsState=$collectionsState" +
                ")"
    }
}
