package app.account2

import kotlinx.coroutines.flow.StateFlow
import model.ModelSource

interface AccountSession : ModelSource {

    val stateFlow: StateFlow<AuthStatus>

    suspend fun login(authToken: String): Result<Unit>

    /**
     * Not a suspend function, so callers need no coroutine.
     */
    fun refresh(): Result<Unit>

    suspend fun logout(): Result<Unit>

    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit>

}
