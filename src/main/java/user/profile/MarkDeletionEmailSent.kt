/*
 * Reducer that sets deletionEmailSent on a UserState and keeps its email; any other state, such as
 * GuestState, becomes ClosedState.
 */
package user.profile

import user.profile.UserProfileState.ClosedState
import user.profile.UserProfileState.UserState

object MarkDeletionEmailSent : (UserProfileState) -> UserProfileState {
    override fun invoke(model: UserProfileState): UserProfileState {
        return (model as? UserState)?.let { it.copy(deletionEmailSent = true) } ?: ClosedState
    }
}
