/*
 * Implements AuthDelegate on top of an Auth0 authentication client and credentials manager. Login
 * exchanges email and password for tokens limited to the configured audience and scope, then saves
 * them through the credentials manager. Token lookup reads back whatever login saved, and logout
 * clears it.
 */
package account

import app.telemetry.createTagDelegate
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.PasswordlessType
import com.auth0.android.authentication.storage.CredentialsManager

internal class Auth0Delegate(
    private val apiClient: AuthenticationAPIClient,
    private val credentialsManager: CredentialsManager,
    private val audience: String,
    private val scope: String,
) : AuthDelegate {

    override suspend fun login(username: String, password: String) {
        apiClient
            .loginWithEmail(username, password)
            .setScope(scope)
            .setAudience(audience)
            .await()
            .let { authToken ->
                runCatching {
                    credentialsManager.saveCredentials(authToken)
                }.onSuccess {
                    logger.debug { "Credentials stored." }
                }.onFailure {
                    logger.debug { "Failed storing credentials." }
                }.getOrThrow()
            }
    }

    override suspend fun logout() {
        credentialsManager.clearCredentials()
    }

    override suspend fun getBearerTokens(): Pair<String, String> {
        val credentials = credentialsManager.awaitCredentials()

        // A null refresh token becomes an empty string, which lets this override return a non-null
        // pair while the interface allows null.
        return credentials
            .accessToken to credentials.refreshToken.orEmpty()
    }

    override suspend fun unlinkDevice(deviceId: String) {
        apiClient.passwordlessWithEmail(deviceId, PasswordlessType.ANDROID_LINK).await()
    }

    companion object {
        /**
         * Held in the companion object, so every instance shares one logger.
         */
        private val logger by createTagDelegate(Auth0Delegate::class)
    }
}
