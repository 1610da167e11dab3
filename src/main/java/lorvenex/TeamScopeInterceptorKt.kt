package lorvenex

import ge.a

fun teamScopeInterceptor(
    teamIdProvider: TeamIdProvider,
): ClientConfigurer =
    createInterceptor {
        val aVal = it.i().k()
        // Only requests that already carry a teamId parameter are touched.
        aVal.f("teamId")?.let { teamId ->
            if (teamId == "UNKNOWN_TEAM_ID")
                aVal.b("teamId")
            teamIdProvider.teamId?.let { newTeamId ->
                aVal.i("teamId", newTeamId)
            }
        }

        a(it).a()
    }
