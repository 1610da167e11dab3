/*
 * Kodein type token whose captured type argument is AssetTeamController.
 */
package app.bindings

import app.assets.team.AssetTeamController
import org.kodein.type.TypeReference

class AssetTeamControllerToken : TypeReference<AssetTeamController>()
