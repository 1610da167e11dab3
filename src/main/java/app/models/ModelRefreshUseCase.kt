/*
 * Contract for loading one model by id, where forceRefresh defaults to false.
 */
package app.models

import app.model.Model
import app.model.ModelId
import app.net.call.ResultCall

interface ModelRefreshUseCase : ResultCall<ModelRefreshUseCase.ModelRefreshInput, Model> {
    data class ModelRefreshInput(
        val modelId: ModelId,
        val forceRefresh: Boolean = false
    )
}
