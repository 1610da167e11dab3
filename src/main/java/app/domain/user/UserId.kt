/*
 * Serializable wrapper around a user id string; unlike Email and AuthCode, its constructor does no
 * format check.
 */
package app.domain.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.domain.model.user.UserId")
@JvmInline
value class UserId(val value: String) {
    companion object {
        private val EMPTY = UserId("")
    }
}
