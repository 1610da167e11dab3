/*
 * Turns authentication status and user profile actions into UserProfileState, starting from
 * GuestState. A coroutine started at construction collects the current-user flow and switches
 * between UserState and GuestState, while process handles each action against the current state.
 * Logout and account deletion act only from UserState and change the state only on success. The
 * other actions either close the view or just log analytics.
 */
package user.profile

import analytics.AnalyticsUseCase
import app.account2.AuthStatus
import app.analytics.events.Events
import app.domain.auth.CurrentUserFlowUseCase
import app.domain.auth.SessionUseCase
import app.profile.DeleteAccountUseCase
import app.profile.GetUserUseCase
import kotlinx.coroutines.launch
import mvi.Controller
import user.profile.UserProfileAction.CloseAction
import user.profile.UserProfileAction.DeleteAccountAction
import user.profile.UserProfileAction.LogoutAction
import user.profile.UserProfileState.ClosedState
import user.profile.UserProfileState.GuestState
import user.profile.UserProfileState.UserState

class UserProfileController(
    private val loginStatusFlow: CurrentUserFlowUseCase,
    private val logout: SessionUseCase,
    private val getUser: GetUserUseCase,
    private val deleteAccount: DeleteAccountUseCase,
    private val logAnalytics: AnalyticsUseCase,
) : Controller<UserProfileState, UserProfileAction>(GuestState) {

    init {
        // Collection starts in init, so status changes keep driving the state for as long as the
        // launched coroutine runs.
        launch {
            // Logged-in sessions show the user's profile, everything else falls back to the guest view
            loginStatusFlow.call().collect { authStatus ->
                when (authStatus) {
                    AuthStatus.LoggedIn -> {
                        // If loading the user fails, no model is emitted and the previous state
                        // stays, which is GuestState at first.
                        val user = getUser().getOrNull()
                        if (user != null) {
                            emitModel(UserState(email = user.email))
                        }
                    }
                    else -> emitModel(GuestState)
                }
            }
        }
    }

    override suspend fun process(intent: UserProfileAction) {
        when (intent) {
            CloseAction -> emitModel(ClosedState)
            LogoutAction -> {
                // Logout from GuestState or ClosedState is ignored, and a failed logout leaves
                // both the state and analytics untouched.
                when (state.value) {
                    is UserState -> {
                        val result = logout.call()
                        if (result.isSuccess) {
                            logAnalytics(Events.sessionEvents.loggedOut())
                            emitModel(ClosedState)
                        }
                    }
                    else -> Unit
                }
            }
            DeleteAccountAction -> {
                when (state.value) {
                    is UserState -> {
                        // On success the view stays open as a UserState with deletionEmailSent set
                        // to true; on failure nothing changes.
                        deleteAccount.call().onSuccess {
                            logAnalytics(Events.sessionEvents.accountDeleted())
                            reduce(MarkDeletionEmailSent)
                        }
                    }
                    else -> Unit
                }
            }
            // These three actions log an event and leave the state as it is.
            ContactAction -> logAnalytics(Events.sessionEvents.contact())
            DiscordAction -> logAnalytics(Events.sessionEvents.discord())
            HelpAction -> logAnalytics(Events.sessionEvents.help())
        }
    }
}
