/*
 * Profile states emitted by UserProfileController: ClosedState after close or logout, GuestState
 * when not logged in, and UserState with the email and whether the deletion email was sent.
 */
package user.profile

import app.domain.user.Email
import mvi.ViewState

sealed interface UserProfileState : ViewState {
    data object ClosedState : UserProfileState {
        override fun toString(): String = "Close"
    }

    data object GuestState : UserProfileState {
        override fun toString(): String = "Guest"
    }

    data class UserState(
        val email: Email,
        val deletionEmailSent: Boolean = false,
    ) : UserProfileState {
        override fun toString(): String = "User(email=$email, deletionEmailSent=$deletionEmailSent)"
    }
}
