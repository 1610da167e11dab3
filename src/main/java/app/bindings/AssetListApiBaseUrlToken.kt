/*
 * Captures BaseUrl as a type key, the type AssetListApiProvider resolves.
 */
package app.bindings

import app.network.api.BaseUrl
import org.kodein.type.TypeReference

class AssetListApiBaseUrlToken : TypeReference<BaseUrl>()
