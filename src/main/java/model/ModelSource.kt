package model

import io.ktor.client.plugins.auth.providers.BearerTokens

/**
 * Source of the bearer tokens that authorize API requests.
 */
interface ModelSource {
    /**
     * Fetches the current tokens, wrapped in a [Result].
     *
     * @return `Result[BearerTokens]` containing the tokens on success, or an exception on failure.
     */
    suspend fun fetchModels(): Result<BearerTokens>
}
