/*
 * Type token for AssetPullingAgent, matching the other pulling-agent tokens here.
 */
package app.bindings

import app.asset.usecase.AssetPullingAgent
import org.kodein.type.TypeReference

class TeamControllerPullingAgentToken : TypeReference<AssetPullingAgent>()
