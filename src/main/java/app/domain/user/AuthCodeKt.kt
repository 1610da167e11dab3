package app.domain.user

/**
 * @throws AuthCode.WrongCodeFormatException
 */
@Throws(AuthCode.WrongCodeFormatException::class)
internal fun String.requireAuthCode(): String = AuthCode(this).code
