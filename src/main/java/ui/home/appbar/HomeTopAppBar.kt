package ui.home.appbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R
import app.button.ScIconButtons
import app.home.user.TeamHeader
import team.UserTeam
import topappbar.ScTopAppBar

/**
 * Signed-out variant with no team, where the team header and search both lead to authentication.
 */
@Composable
fun HomeTopAppBar(
    navigateToAuthentication: () -> Unit
) {
    HomeTopAppBarContent(
        userTeam = null,
        openTeamModal = navigateToAuthentication,
        navigateToSearch = navigateToAuthentication
    )
}

/**
 * userTeam defaults to null, which TeamHeader receives unchanged when no team is chosen.
 */
@Composable
fun HomeTopAppBarContent(
    userTeam: UserTeam? = null,
    openTeamModal: () -> Unit,
    navigateToSearch: () -> Unit
) {
    ScTopAppBar(
        title = {
            TeamHeader(userTeam = userTeam, openTeamModal = openTeamModal)
        },
        actions = {
            ScIconButtons.tertiary(
                icon = painterResource(id = R.drawable.ic_search),
                onClick = { navigateToSearch() }
            )
        }
    )
}
