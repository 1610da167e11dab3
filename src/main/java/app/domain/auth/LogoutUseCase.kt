package app.domain.auth

import app.net.call.SuspendResultCall

/**
 * Logout the user
 */
interface LogoutUseCase : SuspendResultCall<Unit>
