package app.ui.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.button.ScButtons
import app.navigation.destination.HomeDestinations
import app.navigation3.AppState
import app.tabs.TabsScaffold
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import topappbar.ScTopAppBar
import user.profile.UserProfileState
import user.profile.UserProfileState.ClosedState
import user.profile.UserProfileState.GuestState
import user.profile.UserProfileState.UserState

/**
 * The profile tab. A guest is asked to sign in; the signed-in user sees the account's email, the
 * Discord, contact and help rows, log out and delete the account, each of the last two after an
 * "Are you sure?" dialog. Once the account deletion is asked, the screen tells that an email with
 * the next steps was sent. When the controller closes the profile (after log out or deletion), the
 * app goes back to its start, the home view, which then shows the guest home.
 */
@Composable
fun UserProfile(
    appState: AppState,
    uiState: UserProfileState,
    navigateToAuthentication: () -> Unit,
    clickDiscord: () -> Unit,
    clickContact: () -> Unit,
    clickHelp: () -> Unit,
    clickLogout: () -> Unit,
    clickDeleteAccount: () -> Unit,
    clickCloseAction: () -> Unit,
) {
    var confirmLogout by remember { mutableStateOf(false) }
    var confirmDeletion by remember { mutableStateOf(false) }
    // Set once the deletion is asked: the notice stays until dismissed, even when the logout that
    // follows the deletion has already moved the state on.
    var deletionNotice by rememberSaveable { mutableStateOf(false) }
    // Saved with the entry, so coming back to a closed profile does not leave the tab again.
    var left by rememberSaveable { mutableStateOf(false) }

    if (uiState == ClosedState && !left && !deletionNotice) {
        LaunchedEffect(Unit) {
            left = true
            // Back to the app's start destination, under everything else on the back stack.
            appState.popBackStack(HomeDestinations.homeView, inclusive = false)
        }
    }

    TabsScaffold(
        appState = appState,
        topBar = { ScTopAppBar(title = { TextComponents.title1("Profile") }) },
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState())
                .padding(SpacerSize.Large.dp),
            verticalArrangement = Arrangement.spacedBy(SpacerSize.Large.dp),
        ) {
            when (uiState) {
                is UserState -> {
                    TextComponents.body1Bold(uiState.email.address)
                    ProfileRow("Join our Discord", UserProfileLambdas.lambda5, clickDiscord)
                    ProfileRow("Contact us", UserProfileLambdas.lambda6, clickContact)
                    ProfileRow("Help", UserProfileLambdas.lambda8, clickHelp)
                    ProfileRow("Log out", UserProfileLambdas.lambda10) { confirmLogout = true }
                    ScSpacer.ColumnSpacer(SpacerSize.Large)
                    ScButtons.Tertiary(text = "Delete account", onClick = { confirmDeletion = true })
                }
                GuestState, ClosedState -> {
                    TextComponents.body1("Sign in to see your account.", maxLines = 3)
                    ScButtons.Primary(text = "Sign in", onClick = navigateToAuthentication)
                }
            }
        }
    }

    if (confirmLogout) {
        Confirmation(
            title = UserProfileLambdas.lambda11,
            text = UserProfileLambdas.lambda12,
            confirm = "Log out",
            onConfirm = {
                confirmLogout = false
                deletionNotice = false
                clickLogout()
            },
            onDismiss = { confirmLogout = false },
        )
    }
    if (confirmDeletion) {
        Confirmation(
            title = UserProfileLambdas.lambda1,
            text = UserProfileLambdas.lambda2,
            confirm = "Delete",
            onConfirm = {
                confirmDeletion = false
                deletionNotice = true
                clickDeleteAccount()
            },
            onDismiss = { confirmDeletion = false },
        )
    }
    // Shown once the deletion succeeded: the state then flags the email, or has already left the
    // user (the logout after the deletion). A failed deletion leaves the user's state unflagged.
    val deletionSent = (uiState as? UserState)?.deletionEmailSent ?: deletionNotice
    if (deletionSent) {
        AlertDialog(
            onDismissRequest = {},
            title = UserProfileLambdas.lambda3,
            text = UserProfileLambdas.lambda4,
            confirmButton = {
                ScButtons.Primary(text = "OK", onClick = {
                    deletionNotice = false
                    clickCloseAction()
                })
            },
        )
    }
}

@Composable
private fun ProfileRow(text: String, icon: @Composable () -> Unit, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SpacerSize.Medium.dp),
    ) {
        icon()
        TextComponents.body1(text)
    }
}

@Composable
private fun Confirmation(
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    confirm: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title,
        text = text,
        confirmButton = { ScButtons.Primary(text = confirm, onClick = onConfirm) },
        dismissButton = { ScButtons.Secondary(text = "Cancel", onClick = onDismiss) },
    )
}
