/*
 * Type token for AssetListApi, the type AssetListApiProvider returns.
 */
package app.bindings

import api.AssetListApi
import org.kodein.type.TypeReference

class AssetSearchApiListApiToken : TypeReference<AssetListApi>()
