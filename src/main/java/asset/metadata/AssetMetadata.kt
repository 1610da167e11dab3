/*
 * Immutable record of an asset's lineage, generation inputs and file facts. Every field has a
 * default, so a bare constructor call yields an Inference-type Image asset of 512x512 and zero
 * kilobytes.
 */
package asset.metadata

import asset.AssetId
import app.inference2.InferenceId
import app.model.ModelId

data class AssetMetadata(
    val type: AssetType = AssetType.default,
    val parentId: AssetId? = null,
    val rootParentId: AssetId? = null,
    val kind: AssetKind = AssetKind.default,
    val thumbnail: AssetThumbnail? = null,
    val seed: String? = null,
    val modelId: ModelId? = null,
    val inferenceId: InferenceId? = null,
    val prompt: String? = null,
    val negativePrompt: String? = null,
    val name: String? = null,
    val progressPercent: Double? = null,
    val forceFaceRestoration: Boolean = false,
    val photoRealist: Boolean = false,
    val dimensions: Dimensions = Dimensions.default,
    val size: KiloBytes = KiloBytes(0L),
)
