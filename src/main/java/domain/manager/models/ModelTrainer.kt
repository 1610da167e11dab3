package domain.manager.models

import app.domain.enums.ModelStatus
import app.domain.model.Privacy

interface ModelTrainer {

    val status : Any

    /**
     * Success or failure comes back as a Result carrying Unit.
     */
    suspend fun trainWith(
        selectedModelClass: Privacy,
        onModelCreatingFailed: ModelStatus,
        allowTraining: Boolean,
    ): Result<Unit>
}
