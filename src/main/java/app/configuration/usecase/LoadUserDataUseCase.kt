package app.configuration.usecase

import app.net.call.SuspendResultCall

/**
 * Launch side jobs to populate initial asset state for user.
 */
interface LoadUserDataUseCase : SuspendResultCall<Unit>
