package user.authentication.email

import mvi.Action

/**
 * What the email screen sends: Authenticate asks for a one-time code for the email. Exit and
 * OpenCodeAuthentication are declared beside this file.
 */
sealed interface EmailAuthenticationIntent : Action {
    data class Authenticate(val email: String) : EmailAuthenticationIntent
}
