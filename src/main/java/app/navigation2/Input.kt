/*
 * A sealed input that names either a model by its ModelId, or an asset by its AssetId together
 * with a GenerationAction.
 */
package app.navigation2

import app.domain.model.GenerationAction
import app.model.ModelId
import asset.AssetId

sealed interface Input {
    data class InputModel(val modelId: ModelId) : Input
    data class InputAsset(val assetId: AssetId, val type: GenerationAction) : Input
}
