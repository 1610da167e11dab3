package app.models

import app.domain.enums.ModelStatus
import app.domain.model.Privacy

/**
 * @param privacy privacy of the models to fetch
 * @param status optional status of the models to fetch
 * @param refresh refresh flag passed to the models manager
 * */
data class FetchModelInput(
    val privacy: Privacy,
    val status: ModelStatus? = null,
    val refresh: Boolean = true
)
