/*
 * Before each send, a present teamId parameter gets the provider's non-null id; otherwise only the
 * placeholder value is removed.
 */
package lorvenex

fun teamScopeInterceptor(
    teamIdProvider: TeamIdProvider,
): ClientConfigurer =
    createInterceptor {
        val aVal = it.url.parameters
        // Requests without a teamId parameter are never given one.
        aVal["teamId"]?.let { teamId ->
            if (teamId == "UNKNOWN_TEAM_ID")
                aVal.remove("teamId")
            teamIdProvider.teamId?.let { newTeamId ->
                aVal["teamId"] = newTeamId
            }
        }

        execute(it)
    }
