/*
 * Wraps HomeFlowStore in a view model that hands three of its sub-controllers to the UI and stops
 * one of them when the view model is cleared. listStateHolder is read lazily once and cached, so
 * getModal returns the same HomeController on every call.
 */
package app.presenter2

import app.assetdetail.AssetDetailController
import editor.EditorAction
import editor.EditorState
import app.home.HomeController
import app.home.flow.HomeFlowIntent
import app.home.flow.HomeFlowState
import app.home.flow.HomeFlowStore
import mvi.Controller
import a7.ControllerViewModel

class ControllerPresenter(
    private val controller: HomeFlowStore
) : ControllerViewModel<HomeFlowState, HomeFlowIntent>(controller) {

    private val presenter: HomeController by lazy { controller.listStateHolder }

    override fun onCleared() {
        // If nothing read the holder earlier, calling getModal here initialises the lazy value
        // first and then stops it.
        getModal().stop2()
        super.onCleared()
    }

    fun getStore(): AssetDetailController {
        return controller.assetDetailController
    }

    fun getModalStore(): Controller<EditorState, EditorAction> {
        return controller.editImageController
    }

    fun getModal(): HomeController {
        return presenter
    }
}
