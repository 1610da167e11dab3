/*
 * Shows a scrollable workspace switcher, but only while the modal state is the team modal; any
 * other state draws nothing. The private function turns each team carried by that modal state into
 * an action row and reports every tap through one callback. showTeamSelection decides what a tap
 * means: a different team goes to selectTeam, while the team already selected just hides the
 * modal.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.home.ModalState
import app.home.user.TeamIcon
import app.ui.bottomsheet.BottomSheetActionRow
import app.ui.icon.IconSource
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import team.TeamId
import team.UserTeam
import teams.TeamType
import icons.R

@Composable
fun showTeamSelection(
    selectedTeam: UserTeam?,
    modal: ModalState,
    selectTeam: (UserTeam) -> Unit,
    hidModal: () -> Unit
) {
    // The smart cast here lets modal be passed as ModalState.TeamModal, which renderTeamList
    // requires.
    if (modal is ModalState.TeamModal) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpacerSize.Large.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center
        ) {
            // The check uses UserTeam equality, so tapping the current team, for example the
            // highlighted shared one, closes the sheet instead of selecting it again; with a null
            // selectedTeam every tap calls selectTeam.
            renderTeamList(selectedTeam = selectedTeam, modal = modal) { team ->
                if (team != selectedTeam) {
                    selectTeam(team)
                } else {
                    hidModal()
                }
            }
        }
    }
}

@Composable
private fun renderTeamList(
    selectedTeam: UserTeam?,
    modal: ModalState.TeamModal,
    onTeamSelected: (UserTeam) -> Unit
) {
    TextComponents.title3(
        modifier = Modifier.fillMaxWidth(),
        text = "Switch Workspace",
        textAlign = TextAlign.Center
    )

    ScSpacer.ColumnSpacer()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // Rows appear in the order of userTeams, and a team whose type is neither PRIVATE nor
        // SHARED gets no row.
        modal.userTeams.forEach { team ->
            when (team.type) {
                TeamType.PRIVATE -> {
                    // The private row also shows as selected when the selected team's id is
                    // TeamId.empty; a null selectedTeam matches neither check, so no row is
                    // highlighted.
                    BottomSheetActionRow(
                        text = "Private Workspace",
                        icon = IconSource.ImageVectorIcon(R.drawable.ic_profile),
                        selected = selectedTeam == team || selectedTeam?.id == TeamId.empty
                    ) { onTeamSelected(team) }
                }
                TeamType.SHARED -> {
                    // Shared rows take their label from the team name and draw the team's own icon
                    // through a composable lambda.
                    BottomSheetActionRow(
                        text = team.name,
                        icon = { TeamIcon(team) },
                        selected = selectedTeam == team
                    ) { onTeamSelected(team) }
                }

                else -> Unit
            }
        }
    }
}
