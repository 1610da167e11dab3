/*
 * Type token for HttpClient, the same type as AssetListApiHttpClientToken.
 */
package app.bindings

import app.net.http.HttpClient
import org.kodein.type.TypeReference

class PullingAgentHttpClientToken : TypeReference<HttpClient>()
