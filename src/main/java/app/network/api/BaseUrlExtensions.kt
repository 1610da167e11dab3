/*
 * Returns the string unchanged if it passes BaseUrl validation, and otherwise throws
 * IllegalArgumentException.
 */
package app.network.api

fun String.checkUrl(): String = BaseUrl(this).url
