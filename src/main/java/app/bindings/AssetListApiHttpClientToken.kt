/*
 * Kodein type token for HttpClient, the same type as PullingAgentHttpClientToken.
 */
package app.bindings

import app.net.http.HttpClient
import org.kodein.type.TypeReference

class AssetListApiHttpClientToken : TypeReference<HttpClient>()
