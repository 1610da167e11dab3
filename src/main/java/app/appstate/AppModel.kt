/*
 * App-wide view state: the login flag and any pending business exception.
 */
package app.appstate

import billing.DomainException
import mvi.ViewState

data class AppModel(
    val isUserAuthenticated: Boolean = false,
    val businessException: DomainException? = null
) : ViewState
