/*
 * Describes the team-scoped PUT on /v1/collections/id that sends a new name in its body. It shares
 * its path with DeleteCollection and differs from it only by method and body.
 */
package collection

import app.api.RequestProvider
import app.collection.request.PutCollectionsByCollectionIdRequest
import app.network.api.ApiRequest
import io.ktor.http.HttpMethod

data class PutCollection(private val id: String, private val name: String) : RequestProvider {
    override val requestInfo: ApiRequest get() {
        return ApiRequest(
            httpMethod = HttpMethod.Put,
            path = "/v1/collections/$id",
            httpBody = PutCollectionsByCollectionIdRequest(name),
            teamScoped = true
        )
    }
}
