/*
 * Type token for AssetPullingAgent, matching ListController and TeamController pulling-agent
 * tokens.
 */
package app.bindings

import app.asset.usecase.AssetPullingAgent
import org.kodein.type.TypeReference

class ListControllerPullingAgentToken : TypeReference<AssetPullingAgent>()
