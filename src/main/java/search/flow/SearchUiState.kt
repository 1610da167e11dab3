package search.flow

import asset.Asset
import mvi.ViewState

/** The page the search flow shows: the search itself, an asset's detail or the image editor. */
sealed interface SearchUiState : ViewState

data object Home : SearchUiState {
    override fun toString(): String = "Home"
}

data class DetailPage(val asset: Asset.ImageAsset) : SearchUiState

data class EditImagePage(val asset: Asset.ImageAsset) : SearchUiState
