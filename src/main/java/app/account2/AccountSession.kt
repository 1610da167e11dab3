package app.account2

import kotlinx.coroutines.flow.StateFlow
import model.ModelSource

interface AccountSession : ModelSource {

    val stateFlow: StateFlow<AuthStatus>

    /**
     * Asks for a sign-in link or code to be sent to the email.
     */
    suspend fun authenticate(email: String): Result<Unit>

    /**
     * Not a suspend function, so callers need no coroutine.
     */
    fun refresh(): Result<Unit>

    suspend fun logout(): Result<Unit>

    /**
     * Signs in with the code that was sent to the email.
     */
    suspend fun login(email: String, code: String): Result<Unit>

}
