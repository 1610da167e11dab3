/*
 * Kodein type token whose captured type argument is SelectedTeam.
 */
package app.bindings

import app.teams.SelectedTeam
import org.kodein.type.TypeReference

class TeamControllerSelectedTeamToken : TypeReference<SelectedTeam>()
