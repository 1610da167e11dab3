/*
 * Intent for leaving the screen, which makes the controller call its logout use case.
 */
package user.authentication.email

data object Exit : EmailAuthenticationIntent
