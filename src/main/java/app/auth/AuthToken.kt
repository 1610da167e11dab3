package app.auth

import h5.c_2
import java.util.Date

open class AuthToken(
    @c_2("id_token") val idToken: String,
    @c_2("access_token") val accessToken: String,
    @c_2("token_type") val type: String,
    @c_2("refresh_token") val refreshToken: String?,
    @c_2("expires_at") val expiresAt: Date,
    @c_2("scope") val scope: String?
) {

    /**
     * This value is not set by the constructor. It stays null until setRecoveryCode is called.
     */
    @c_2("recovery_code") private var recoveryCode: String? = null

    fun setRecoveryCode(recoveryCode: String?) {
        this.recoveryCode = recoveryCode
    }
}
