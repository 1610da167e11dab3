package app.domain.user

/**
 * @throws Email.WrongEmailFormatException
 */
internal fun String.requireEmail(): String = Email(this).address
