/*
 * Contract for logging in and out, reading bearer tokens and unlinking devices.
 */
package account

interface AuthDelegate {
    suspend fun login(username: String, password: String)
    suspend fun logout()
    suspend fun getBearerTokens(): Pair<String, String>?
    suspend fun unlinkDevice(deviceId: String)
}
