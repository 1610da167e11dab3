/*
 * Team roles, each written and read as the lowercase string given in its SerialName annotation.
 */
package teams

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The possible [UserRole]s when managing a team.
 * */
@Serializable
@SerialName("com.almenix.sdk.domain.model.teams.enums.UserRole")
enum class UserRole {

    @SerialName("admin")
    ADMIN,

    @SerialName("key")
    KEY,

    @SerialName("member")
    MEMBER;

    companion object {
        private val Default = ADMIN
    }
}
