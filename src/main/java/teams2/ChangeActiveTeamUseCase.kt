package teams2

import app.net.call.ResultCall
import team.UserTeam

/**
 * This use case is used to change the currently active/selected team. It caches the new team and loads the team's data after
 * clearing the old data.
 */
interface ChangeActiveTeamUseCase : ResultCall<UserTeam, Unit>
