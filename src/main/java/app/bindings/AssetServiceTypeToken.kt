package app.bindings

import app.assetdetail.AssetDetailController
import org.kodein.type.TypeReference

/**
 * Token for the detail controller.
 */
@Suppress("unused")
internal class AssetServiceTypeToken : TypeReference<AssetDetailController>()
