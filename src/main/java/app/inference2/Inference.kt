/*
 * Immutable record of one inference, bundling its id, creation instant, display prompt, asset ids,
 * image count, model, parameters, status and completion flag.
 */
package app.inference2

import app.domain.inference.InferenceStatus
import app.model.ModelId
import asset.AssetId
import kotlinx.datetime.Instant

data class Inference(

  val createdAt: Instant,

  val displayPrompt: String,

  val id: InferenceId,

  val assetIds: List<AssetId>,

  val imagesNumber: Int,

  val modelId: ModelId,

  val parameters: InferenceParameters,

  val status: InferenceStatus,

  val isComplete: Boolean

)
