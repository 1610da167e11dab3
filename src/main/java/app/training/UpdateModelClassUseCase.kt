/*
 * A ResultCall that takes a model id and a ModelClass and yields a Model.
 */
package app.training

import app.model.Model
import app.model.ModelClass
import app.model.ModelId
import app.net.call.ResultCall

interface UpdateModelClassUseCase : ResultCall<UpdateModelClassUseCase.Input, Model> {
    data class Input(
        val model: ModelId,
        val modelClass: ModelClass,
    )
}
