package team

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import teams.Plan
import teams.TeamType
import teams.UserRole
import time.Clock
import time.Timestamp
import kotlinx.datetime.serializers.InstantIso8601Serializer

/**
 * A team the user belongs to, together with the user's role in it.
 *
 * [initials] is derived from [name] and is not part of equality; it is
 * serialized only when it differs from the derived value or when defaults
 * are encoded, and is recomputed from [name] when absent on decoding.
 */
@Serializable
@SerialName("com.almenix.sdk.domain.model.teams.UserTeam")
data class UserTeam(
    val id: TeamId,
    val name: String,
    val type: TeamType,
    val plan: Plan,
    val role: UserRole,
    @Serializable(with = InstantIso8601Serializer::class)
    val createdAt: Timestamp,
    @Serializable(with = InstantIso8601Serializer::class)
    val updatedAt: Timestamp,
) {
    /** First letter of each of the first two space-separated words of [name], uppercased. */
    val initials: String =
        name.split(" ").take(2).joinToString("") { it.take(1).uppercase() }

    /**
     * Each call builds a fresh team. createdAt and updatedAt come from two separate
     * Clock.now() calls, so they may differ slightly. Default teams share TeamId.empty and
     * therefore cannot be told apart by id, yet compare unequal whenever their timestamps differ.
     * Initials for "Default Team" are "DT".
     */
    companion object {
        /**
         * Private team on the free plan with the member role, created and
         * updated now.
         */
        fun createDefault(): UserTeam = UserTeam(
            id = TeamId.empty,
            name = "Default Team",
            type = TeamType.PRIVATE,
            plan = Plan.FREE,
            role = UserRole.MEMBER,
            createdAt = Clock.now(),
            updatedAt = Clock.now(),
        )
    }
}
