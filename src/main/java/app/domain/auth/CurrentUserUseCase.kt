/*
 * Contract for a suspending call that gives the current AuthStatus as a Result.
 */
package app.domain.auth

import app.account2.AuthStatus
import app.net.call.SuspendResultCall

interface CurrentUserUseCase : SuspendResultCall<AuthStatus> {
}
