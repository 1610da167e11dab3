/*
 * Models which modal the home screen shows: none, or a team modal that carries the user's teams,
 * each with a short toString label.
 */
package app.home

import team.UserTeam

sealed interface ModalState {

    data class TeamModal(
        val userTeams: List<UserTeam>
    ) : ModalState {
        override fun toString(): String {
            return "Team(userTeams=$userTeams)"
        }
    }


    data object NoneModal : ModalState {
        override fun toString(): String {
            return "None"
        }
    }
}
