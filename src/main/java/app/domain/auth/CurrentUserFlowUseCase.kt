/*
 * Contract for a suspending call that yields the authentication status as a flow.
 */
package app.domain.auth

import app.account2.AuthStatus
import app.net.call.SuspendCall

interface CurrentUserFlowUseCase : SuspendCall<AuthStatus> {
}
