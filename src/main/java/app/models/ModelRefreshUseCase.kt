package app.models

import app.model.Model
import app.model.ModelId
import app.net.call.ResultCall

interface ModelRefreshUseCase : ResultCall<ModelRefreshUseCase.Input, Model> {
    /**
     * forceRefresh defaults to false when omitted.
     */
    data class Input(
        val id: ModelId,
        val forceRefresh: Boolean = false
    )
}
