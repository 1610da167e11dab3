/*
 * Kodein type token whose captured type argument is AssetListController.
 */
package app.bindings

import app.assets.presentation.AssetListController
import org.kodein.type.TypeReference

class AssetListControllerToken : TypeReference<AssetListController>()
