package app.bindings

import app.assetlist.AssetListStateHolder
import org.kodein.type.TypeReference

/**
 * Token for the asset list state holder.
 */
@Suppress("unused")
internal class FilterProviderTypeToken : TypeReference<AssetListStateHolder>()
