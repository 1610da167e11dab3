package domain.manager.models

import app.domain.enums.ModelStatus
import app.domain.model.Privacy

interface ModelTrainer {

    /**
     * Forgets the pagination of every privacy, so the next fetch starts from the first page.
     */
    fun getStatus(): Result<Unit>

    /**
     * Loads the next page of models into the store, or the first page, replacing the stored
     * models of that privacy, when ignoreCache is set. Success or failure comes back as a Result
     * carrying Unit.
     */
    suspend fun getModels(
        privacy: Privacy,
        status: ModelStatus?,
        ignoreCache: Boolean,
    ): Result<Unit>
}
