/*
 * Binds a ModelGridController to ControllerViewModel with ModelGridState and ModelGridAction,
 * adding no behaviour of its own.
 */
package controller

import a7.ControllerViewModel
import app.viewstate.ModelGridAction
import app.viewstate.ModelGridController
import app.viewstate.ModelGridState

class HomeViewModel(
    controller: ModelGridController,
) :
    ControllerViewModel<ModelGridState, ModelGridAction>(controller = controller)
