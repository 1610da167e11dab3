/*
 * Hands out the grid, detail and edit-image controllers of one AssetListFlowController, and stops
 * the grid controller before the base view model's clear logic runs.
 */
package app.presenter

import a7.ControllerViewModel
import app.asset.browser.AssetGridController
import asset.list.flow.AssetListFlowController
import asset.list.flow.NavEvent
import asset.list.flow.ScreenEvent
import editor.EditorAction
import editor.EditorState
import mvi.Controller

class ControllerPresenter(private val controller: AssetListFlowController) :
    ControllerViewModel<ScreenEvent, NavEvent>(controller) {
    /**
     * Lazy, so the grid controller is fetched once; getStore and onCleared share that one
     * instance.
     */
    private val gridController by lazy {
        controller.getAssetGridController()
    }

    override fun onCleared() {
        gridController.stop()
        super.onCleared()
    }

    fun getRouter() = controller.getDetailController()

    fun getStore(): AssetGridController = gridController

    fun getDataSource(): Controller<EditorState, EditorAction> = controller.getEditImageController()
}
