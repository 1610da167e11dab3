package app.bindings

import http.HttpClient
import org.kodein.type.TypeReference

/**
 * Token for the HTTP client.
 */
@Suppress("unused")
internal class TextProviderModelToken : TypeReference<HttpClient>()
