/*
 * Serializable wrapper that nests exactly one AssetEntity under an asset field.
 */
package asset.response

import kotlinx.serialization.Serializable

@Serializable
data class AssetContainerResponse(
    val asset: AssetEntity,
)
