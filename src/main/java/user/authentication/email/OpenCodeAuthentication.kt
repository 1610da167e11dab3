/*
 * Intent to open code entry, sent after successful authentication or on a pending link request.
 */
package user.authentication.email

data object OpenCodeAuthentication : EmailAuthenticationIntent
