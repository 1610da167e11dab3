/*
 * Holds one asset's metadata as a kotlinx.serialization data class; every field has a default, so
 * JSON missing any key still decodes.
 */
package asset.response

import asset.metadata.AssetKind
import asset.metadata.AssetType
import kotlinx.serialization.Serializable

/**
 * Unset dimensions fall back to 512 by 512, size to zero, both flags to false, and type and kind
 * to their default entries.
 */
@Serializable
data class AssetMetadataEntity(
    val type: AssetType = AssetType.default,
    val parentId: String? = null,
    val rootParentId: String? = null,
    val kind: AssetKind = AssetKind.default,
    val thumbnail: AssetThumbnailEntity? = null,
    val seed: String? = null,
    val modelId: String? = null,
    val inferenceId: String? = null,
    val prompt: String? = null,
    val negativePrompt: String? = null,
    val name: String? = null,
    val progressPercent: Double? = null,
    val forceFaceRestoration: Boolean = false,
    val photoRealist: Boolean = false,
    val height: Int = 512,
    val width: Int = 512,
    val size: Long = 0L,
)
