/*
 * Declares suspend calls to fetch and delete the current user account.
 */
package account

import app.api.ResponseSource
import app.user.UserContainer
import app.user.UserEntity

interface AccountAPI : ResponseSource<UserContainer> {
    suspend fun get(): UserEntity

    suspend fun delete()
}
