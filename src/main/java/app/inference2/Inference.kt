package app.inference2

import app.domain.inference.InferenceStatus
import app.model.ModelId
import asset.AssetId
import wg.c_2

/**
 * imagesNumber is stored separately and never checked against the size of assetIds.
 */
data class Inference(

  val createdAt: c_2,

  val displayPrompt: String,

  val id: InferenceId,

  val assetIds: List<AssetId>,

  val imagesNumber: Int,

  val modelId: ModelId,

  val parameters: InferenceParameters,

  val status: InferenceStatus,

  val isComplete: Boolean

)
