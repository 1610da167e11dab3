/*
 * Backs ApiBase with the injected Ktor HttpClient as source and the base URL string as payload.
 */
package teams.api

import app.api.ResponseSource
import io.ktor.client.HttpClient

class ApiBaseImpl(
    private val client: HttpClient,
    private val baseURL: String,
) : ApiBase {

    override val source: HttpClient
        get() = client

    override val payload: String
        get() = baseURL

}
