/*
 * Declares the paged model-listing call, which takes privacy, an optional status and an optional
 * page token; the interface is a ResponseSource of ModelsContainer.
 */
package api.model

import app.api.ResponseSource
import app.domain.enums.ModelStatus
import app.domain.model.Privacy
import app.entity.ModelsContainer

internal sealed interface ModelsListApi : ResponseSource<ModelsContainer> {
    suspend fun getModels(
        privacy: Privacy,
        status: ModelStatus?,
        paginationToken: String?
    ): ModelsContainer
}
