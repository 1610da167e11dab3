/*
 * Collects the settings of one inference request, from dimensions, guidance and step count to the
 * optional image, mask, seed and composition controls.
 */
package app.inference2

import app.domain.inference.InferenceType
import asset.Asset
import asset.metadata.Dimensions

data class InferenceParameters(

  val dimensions: Dimensions = Dimensions.default,

  val guidance: Double = 7.5,

  val image: Asset? = null,

  val mask: String? = null,

  val negativePrompt: String? = null,

  val numInferenceSteps: Int = 30,

  val numSamples: Int = 4,

  val prompt: String,

  val seed: String? = null,

  val influence: Double? = 25.0,

  val type: InferenceType = InferenceType.TXT_2_IMG,

  val compositionControlModalities: List<CompositionControlModality> = listOf()

) {

  companion object {
    /**
     * Empty prompt; every other field keeps its declared default, such as text-to-image type, 30
     * steps and 4 samples.
     */
    val default = InferenceParameters(prompt = "")
  }
}
