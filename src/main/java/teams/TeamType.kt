/*
 * Team kinds for serialization; PRIVATE is encoded as personal, not private.
 */
package teams

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.domain.model.teams.enums.TeamType")
enum class TeamType {
    @SerialName("personal")
    PRIVATE,

    @SerialName("shared")
    SHARED;
}
