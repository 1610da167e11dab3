/*
 * Holds a code of exactly six digits; otherwise construction throws the single shared
 * WrongCodeFormatException object.
 */
package app.domain.user

@Suppress("TooGenericExceptionCaught", "ThrowingExceptionsWithoutMessageOrCause")
@JvmInline
value class AuthCode @Throws(AuthCode.WrongCodeFormatException::class) constructor(val code: String) {
    init {
        if (!isValid(code)) {
            throw WrongCodeFormatException
        }
    }

    object WrongCodeFormatException : Throwable("Wrong authentication code format.")

    companion object {
        /**
         * The whole string must match, so "123456" passes and "12345a" fails.
         */
        fun isValid(string: String) = Regex("[0-9]{6}").matches(string)
    }
}
