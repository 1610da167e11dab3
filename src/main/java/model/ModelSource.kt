package model

import io.ktor.client.plugins.auth.providers.BearerTokens

/**
 * Source of the bearer tokens that authorize the API calls.
 *
 * @see BearerTokens
 */
interface ModelSource {
    /**
     * Fetches the current tokens, wrapped in a [Result].
     *
     * @return `Result[BearerTokens]` containing the [BearerTokens] on success, or an exception on
     * failure.
     */
    suspend fun getBearerTokens(): Result<BearerTokens>
}
