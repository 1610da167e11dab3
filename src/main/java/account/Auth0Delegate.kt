package account

import app.telemetry.createTagDelegate

internal class Auth0Delegate(
    private val apiClient: w4.a_2,
    private val credentialsManager: x4.d_2,
    private val audience: String,
    private val scope: String,
) : AuthDelegate {

    /**
     * A failure while storing the token is logged and then rethrown, so login fails instead of
     * returning with nothing stored.
     */
    override suspend fun login(username: String, password: String) {
        apiClient
            .d(username, password)
            .b(scope)
            .a(audience)
            .g()
            .let { authToken ->
                runCatching {
                    credentialsManager.n(authToken)
                }.onSuccess {
                    logger.debug { "Credentials stored." }
                }.onFailure {
                    logger.debug { "Failed storing credentials." }
                }.getOrThrow()
            }
    }

    override suspend fun logout() {
        credentialsManager.j()
    }

    override suspend fun getBearerTokens(): Pair<String, String> {
        val credentials = credentialsManager.i()

        // A null second value becomes an empty string, so this override never returns null.
        return credentials
            .a() to credentials.d().orEmpty()
    }

    override suspend fun unlinkDevice(deviceId: String) {
        apiClient.h(deviceId, w4.e_2.ANDROID_LINK).g()
    }

    companion object {
        private val logger by createTagDelegate<Auth0Delegate>()
    }
}
