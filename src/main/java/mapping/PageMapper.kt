/*
 * Turns inference entities read back from storage into domain inferences, reversing the request
 * mapping. Strength is converted back to a percentage influence, and the comma-separated modality
 * string is parsed back into composition controls.
 */
package mapping

import app.inference2.CompositionControlModality
import app.inference2.Inference
import app.inference2.InferenceId
import app.inference2.InferenceParameters
import app.model.ModelId
import asset.AdaptableUrl
import asset.AssetId
import asset.Asset.Thumbnail
import asset.metadata.Dimensions
import inference.InferenceEntity
import inference.InferenceParametersEntity
import time.Timestamp
import app.util.roundToDecimals
import app.domain.inference.ControlPreprocessor

/**
 * Completion is an exact comparison, so any progress below 1.0 counts as incomplete.
 */
fun InferenceEntity.toPage(): Inference {
    return Inference(
        id = InferenceId(id),
        createdAt = Timestamp.parse(createdAt),
        assetIds = images.map { AssetId(it.id) },
        displayPrompt = displayPrompt,
        modelId = ModelId(modelId),
        imagesNumber = imagesNumber,
        status = status,
        parameters = parameters.toAsset(),
        isComplete = progress == 1.0,
    )
}

/**
 * A thumbnail is rebuilt only when both the image URL and its id are present. Strength 0.25 maps
 * back to influence 75, but a strength clamped to 0.1 reads back as 90.
 */
private fun InferenceParametersEntity.toAsset(): InferenceParameters {
    return InferenceParameters(
        prompt = prompt,
        type = type,
        image = if (image != null && imageId != null) {
            Thumbnail(AssetId(imageId), AdaptableUrl(image))
        } else null,
        negativePrompt = negativePrompt,
        numInferenceSteps = numInferenceSteps,
        guidance = guidance,
        numSamples = numSamples,
        dimensions = Dimensions(width = width, height = height),
        influence = strength?.let { roundToDecimals((1 - it) * 100.0, 2) },
        seed = seed,
        mask = mask,
        compositionControlModalities = modality.parseColorPalettes()
    )
}

fun String?.parseColorPalettes(): List<CompositionControlModality> {
    // A null string yields no controls.
    if (this == null) return emptyList()
    return split(",").map { control ->
        control.split(":").let {
            // Each entry splits on the colon. A missing key becomes empty, and an influence that
            // is missing or not a number becomes null, so "key:0.4" gives influence 40.0.
            val key = it.getOrNull(0) ?: ""
            val influence = it.getOrNull(1)?.toDoubleOrNull()?.times(100)
            CompositionControlModality(
                compositionControl = ControlPreprocessor.findByKey(key),
                influence = influence
            )
        }
    }
}
