/*
 * Sealed set of user profile actions, with close, delete account and log out nested here and
 * Contact, Discord and Help as top-level objects.
 */
package user.profile

import mvi.Action

sealed interface UserProfileAction : Action {
    data object CloseAction : UserProfileAction {
        override fun toString(): String = "Close"
    }

    data object DeleteAccountAction : UserProfileAction {
        override fun toString(): String = "DeleteAccount"
    }

    data object LogoutAction : UserProfileAction {
        override fun toString(): String = "Logout"
    }
}
