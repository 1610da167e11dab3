package model

import api.AssetsApi

/**
 * Source of model data.
 *
 * @see AssetsApi
 */
interface ModelSource {
    /**
     * Fetches the models, wrapped in a [Result].
     *
     * @return `Result[AssetsApi]` containing a [AssetsApi] on success, or an exception on failure.
     */
    suspend fun fetchModels(): Result<AssetsApi>
}
