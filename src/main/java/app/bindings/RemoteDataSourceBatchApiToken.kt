/*
 * Type token for AssetBatchApi, the same type as AssetBatchApiToken.
 */
package app.bindings

import api.AssetBatchApi
import org.kodein.type.TypeReference

class RemoteDataSourceBatchApiToken : TypeReference<AssetBatchApi>()
