/*
 * Holds an email address that is checked by a regex at construction, throwing a
 * WrongEmailFormatException that names the rejected text.
 */
package app.domain.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("TooGenericExceptionCaught")
@Serializable
@SerialName("com.almenix.sdk.domain.model.user.Email")
@JvmInline
value class Email(val address: String) {
    init {
        if (!isValid(address)) {
            throw WrongEmailFormatException(address)
        }
    }

    class WrongEmailFormatException(email: String) : Throwable("Wrong email format for: $email")
    object NoEmailRegisteredException : Throwable("There no user email registered.")

    companion object {
        fun isValid(string: String) = Regex(
            "([a-zA-Z0-9+._%-]{1,256})@([a-zA-Z0-9][a-zA-Z0-9\\-]{0,64})(\\.[a-zA-Z][a-zA-Z\\-]{1,25})+"
        )
            .matches(string)
    }
}
