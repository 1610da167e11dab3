/*
 * Kodein type token whose captured type argument is AssetGridController.
 */
package app.bindings

import app.asset.browser.AssetGridController
import org.kodein.type.TypeReference

class AssetGridControllerToken : TypeReference<AssetGridController>()
