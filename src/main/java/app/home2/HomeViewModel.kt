/*
 * Wraps a SearchFlowController in a ControllerViewModel and exposes its sub-controllers to the UI.
 * The grid and search controllers are cached lazily and disposed when the ViewModel is cleared.
 * The detail and edit controllers are read from the controller on every access.
 */
package app.home2

import app.assetaction.SearchController
import app.asset.browser.AssetGridController
import app.assetdetail.AssetDetailController
import editor.EditorAction
import editor.EditorState
import mvi.Controller
import search.flow.SearchFlowController
import search.flow.SearchFlowIntent
import search.flow.SearchUiState
import a7.ControllerViewModel

class HomeViewModel(private val controller: SearchFlowController) :
    ControllerViewModel<SearchUiState, SearchFlowIntent>(controller) {

    /**
     * If this is never read, onCleared creates it just to dispose it.
     */
    val contentState: AssetGridController by lazy { controller.gridController }

    val bannerState: SearchController by lazy { controller.searchController }

    val router: AssetDetailController
        get() = controller.detailController

    val store: Controller<EditorState, EditorAction>
        get() = controller.editImageController

    /**
     * The sub-controllers are disposed before the base class cleanup runs.
     */
    override fun onCleared() {
        contentState.dispose()
        bannerState.dispose()
        super.onCleared()
    }
}
