// The sign-in stand-in on login.peldera.test: Auth0's passwordless email flow as the Auth0 Android
// SDK 2.10.2 calls it. POST /passwordless/start {client_id, connection:"email", email, send} makes a
// 6-digit code and writes it to the stub's log; POST /oauth/token with the passwordless/otp grant
// {username, otp, realm, client_id, scope, audience} answers Auth0's token JSON (an id_token that is a
// JWT with sub and email claims; a refresh_token when the scope asks for offline_access), and with
// the refresh_token grant a new access token. Errors come in Auth0's {error, error_description}.
package stubs

import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SignIn {
    private const val OTP_GRANT = "http://auth0.com/oauth/grant-type/passwordless/otp"
    private const val ACCESS_SECONDS = 86_400L
    private val random = SecureRandom()
    private val signingKey = ByteArray(32).also { random.nextBytes(it) }

    private class Code(val code: String, val expires: Instant)
    private class Grant(val email: String, val scope: String, val audience: String?, val expires: Instant)

    private val codes = ConcurrentHashMap<String, Code>()
    private val accessTokens = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, Grant>()

    fun codeLine(email: String) = "sign-in code for ${email.lowercase()}:"

    fun codeFor(email: String): String? = codes[email.lowercase()]?.code

    /** The email an unexpired access token was issued to. */
    fun emailFor(accessToken: String): String? =
        accessTokens[accessToken]?.takeIf { it.expires.isAfter(Instant.now()) }?.email

    /** Revokes every token of [email] (its account was deleted). */
    fun revoke(email: String) {
        accessTokens.values.removeIf { it.email == email }
        refreshTokens.values.removeIf { it.email == email }
    }

    fun handle(call: Call): Reply {
        if (call.method != "POST") throw authError(404, "not_found", "Not found")
        val body = call.json()
        val clientId = body.str("client_id")
        if (clientId.isNullOrBlank()) throw authError(400, "invalid_request", "Missing required parameter: client_id")
        return when (call.path) {
            "/passwordless/start" -> start(body.str("email"), body.str("connection"))
            "/oauth/token" -> when (val grant = body.str("grant_type")) {
                OTP_GRANT -> exchangeCode(body.str("username"), body.str("otp"), body.str("realm"), clientId,
                    body.str("scope") ?: "openid", body.str("audience"))
                "refresh_token" -> refresh(body.str("refresh_token"), clientId)
                else -> throw authError(403, "unsupported_grant_type", "Unsupported grant type: $grant")
            }
            else -> throw authError(404, "not_found", "Not found")
        }
    }

    private fun start(email: String?, connection: String?): Reply {
        if (connection != "email") throw authError(400, "bad.connection", "Connection does not exist")
        if (email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            throw authError(400, "bad.email", "email is invalid")
        }
        // Auth0 emails the code, or a magic link when send is "link"; this stub ignores send,
        // always makes a six-digit code and only writes it to its own log.
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[email.lowercase()] = Code(code, Instant.now().plusSeconds(600))
        StubServer.log("${codeLine(email)} $code")
        return ok(json("_id" to Backend.userFor(email).id, "email" to email, "email_verified" to false))
    }

    private fun exchangeCode(email: String?, otp: String?, realm: String?, clientId: String, scope: String, audience: String?): Reply {
        if (realm != "email") throw authError(400, "invalid_request", "Missing or unknown realm")
        val code = email?.let { codes[it.lowercase()] }
        if (code == null || code.code != otp || code.expires.isBefore(Instant.now())) {
            throw authError(403, "invalid_grant", "Wrong email or verification code.")
        }
        codes.remove(email.lowercase())
        val grant = Grant(email.lowercase(), scope, audience, Instant.now().plusSeconds(ACCESS_SECONDS))
        val refreshToken = if ("offline_access" in scope.split(' ')) token().also { refreshTokens[it] = grant } else null
        return tokens(grant, clientId, refreshToken)
    }

    private fun refresh(refreshToken: String?, clientId: String): Reply {
        val old = refreshToken?.let { refreshTokens[it] }
            ?: throw authError(403, "invalid_grant", "Unknown or invalid refresh token.")
        return tokens(Grant(old.email, old.scope, old.audience, Instant.now().plusSeconds(ACCESS_SECONDS)), clientId, null)
    }

    private fun tokens(grant: Grant, clientId: String, refreshToken: String?): Reply {
        // The access token here is always an opaque random string kept in memory, whatever the
        // audience; Auth0 instead issues a JWT access token when an API audience is asked for.
        val accessToken = token().also { accessTokens[it] = grant }
        val now = Instant.now().epochSecond
        val user = Backend.userFor(grant.email)
        val idToken = jwt(json("iss" to "https://login.peldera.test/", "sub" to "email|${user.id}", "aud" to clientId,
            "iat" to now, "exp" to now + ACCESS_SECONDS, "email" to grant.email, "email_verified" to true, "name" to grant.email))
        return ok(json("access_token" to accessToken, "id_token" to idToken, "token_type" to "Bearer",
            "expires_in" to ACCESS_SECONDS, "scope" to grant.scope, "refresh_token" to refreshToken))
    }

    private fun token(): String = ByteArray(32).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    private fun jwt(claims: Any): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val unsigned = enc.encodeToString(json("alg" to "HS256", "typ" to "JWT").toString().toByteArray()) + "." +
            enc.encodeToString(claims.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey, "HmacSHA256")) }
        return unsigned + "." + enc.encodeToString(mac.doFinal(unsigned.toByteArray()))
    }

    private fun authError(status: Int, error: String, description: String) =
        Problem(status, json("error" to error, "error_description" to description))
}
