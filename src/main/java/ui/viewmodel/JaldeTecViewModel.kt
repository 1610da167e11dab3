/*
 * View model that binds a JaldeTecController to ControllerViewModel, typed by its model and
 * action.
 */
package ui.viewmodel

import app.generator.choose.JaldeTecAction
import app.generator.choose.JaldeTecController
import app.generator.choose.JaldeTecModel
import a7.ControllerViewModel

class JaldeTecViewModel(
    controller: JaldeTecController
) : ControllerViewModel<JaldeTecModel, JaldeTecAction>(controller)
