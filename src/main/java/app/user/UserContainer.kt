/*
 * Serializable wrapper that nests one UserEntity under the JSON key "user".
 */
package app.user

import kotlinx.serialization.Serializable

@Serializable
data class UserContainer(
    val user: UserEntity
) {
    companion object
}
