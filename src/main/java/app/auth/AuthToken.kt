/*
 * Holds token fields that Gson maps from snake_case JSON names, and only the recovery code can
 * change after construction.
 */
package app.auth

import com.google.gson.annotations.SerializedName
import java.util.Date

open class AuthToken(
    @SerializedName("id_token") val idToken: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val type: String,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("expires_at") val expiresAt: Date,
    @SerializedName("scope") val scope: String?
) {

    @SerializedName("recovery_code") private var recoveryCode: String? = null

    /**
     * The recovery code has no getter, so this setter is the only way outside code reaches it.
     */
    fun setRecoveryCode(recoveryCode: String?) {
        this.recoveryCode = recoveryCode
    }
}
