/*
 * Kodein type token capturing AssetBatchApi through subclassing TypeReference at runtime.
 */
package app.bindings

import api.AssetBatchApi
import org.kodein.type.TypeReference

class AssetBatchApiToken : TypeReference<AssetBatchApi>()
