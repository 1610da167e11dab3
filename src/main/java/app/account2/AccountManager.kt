/*
 * Declares suspending account operations that report success or failure as Result values.
 */
package app.account2

import app.domain.user.User

interface AccountManager {

    suspend fun get(): Result<User>

    suspend fun delete(): Result<Unit>

}
