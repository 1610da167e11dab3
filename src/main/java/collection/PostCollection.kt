/*
 * Describes the team-scoped POST to /v1/collections that creates a collection, with the given name
 * sent in a PostCollectionRequest body.
 */
package collection

import app.api.RequestProvider
import app.collection.request.PostCollectionRequest
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

data class PostCollection(private val name: String) : RequestProvider {
    override val requestInfo: ApiRequest get() {
        return ApiRequest(
            httpMethod = HttpMethod.Post,
            path = "/v1/collections",
            httpBody = PostCollectionRequest(name),
            teamScoped = true
        )
    }
}
