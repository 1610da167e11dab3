/*
 * Account states; ACTIVE and ERROR serialize as "active" and "error", while DELETION_IN_PROGRESS
 * keeps its constant name.
 */
package app.domain.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.sdk.domain.model.user.UserStatus")
enum class UserStatus {
    @SerialName("active")
    ACTIVE,
    DELETION_IN_PROGRESS,

    @SerialName("error")
    ERROR
}
