package app.teams

import team.TeamId
import team.UserTeam
import teams.entity.Team
import time.Timestamp

/**
 * Maps a team of GET /v1/teams to the domain team; the ISO dates are parsed.
 */
fun Team.toUserTeam(): UserTeam = UserTeam(
    id = TeamId(id),
    name = name,
    type = type,
    plan = plan,
    role = role,
    createdAt = Timestamp.parse(createdAt),
    updatedAt = Timestamp.parse(updatedAt),
)
