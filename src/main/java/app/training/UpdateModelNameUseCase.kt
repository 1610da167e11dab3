package app.training

import app.model.Model
import app.model.ModelId
import app.net.call.ResultCall

interface UpdateModelNameUseCase : ResultCall<UpdateModelNameUseCase.Input, Model> {
    /**
     * The name may be null and is passed to updateModel unchanged.
     */
    data class Input(
        val model: ModelId,
        val name: String?,
    )
}
