/*
 * Exposes the injected client and base URL as the source and payload of a ResponseSource.
 */
package app.account

import io.ktor.client.HttpClient

class InferenceRequestImpl(
    private val client: HttpClient,
    private val baseUrl: String,
) : InferenceRequest {

    override val source: HttpClient
        get() = client

    override val payload: String
        get() = baseUrl
}
