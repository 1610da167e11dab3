/*
 * Tells whether a user team is private by its type alone.
 */
package team

import teams.TeamType

/**
 * Plan and role are ignored here.
 */
fun UserTeam.isPrivate(): Boolean =
    type == TeamType.PRIVATE
