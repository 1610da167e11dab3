/*
 * Type token for AssetPullingAgent, the type AssetPullingAgentProvider returns.
 */
package app.bindings

import app.asset.usecase.AssetPullingAgent
import org.kodein.type.TypeReference

class CollectionListControllerPullingAgentToken : TypeReference<AssetPullingAgent>()
