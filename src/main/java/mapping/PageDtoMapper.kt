/*
 * Converts inference parameters into the request entity: influence, a percentage, becomes a
 * strength from 0.1 to 0.9, and composition controls become one comma-separated string of keys
 * with optional fractional influences.
 */
package mapping

import app.domain.inference.InferenceType
import app.inference2.CompositionControlModality
import app.inference2.InferenceParameters
import app.media.DataUriBuilder
import asset.Asset.MediaAsset
import inference.InferenceParametersEntity
import app.util.roundToDecimals

fun InferenceParameters.toDto(base64UrlEncoder: DataUriBuilder): InferenceParametersEntity {
    // Strength is the inverse of influence and is only sent for image-to-image with a source image
    // and no composition controls; influence 75 gives 0.75 and strength 0.25, while influence 95
    // gives 0.05, which is raised to 0.1.
    val roundedInfluence = influence?.let { roundToDecimals(it / 100.0, 2) }
    val strength = if (
        roundedInfluence != null &&
        image != null &&
        type == InferenceType.IMG_2_IMG &&
        compositionControlModalities.isEmpty()
    ) {
        maxOf(1.0 - roundedInfluence, 0.1)
    } else null
    // A media asset is sent inline as a data URI, and any other asset is sent only by its id.
    return InferenceParametersEntity(
        prompt = prompt,
        type = type,
        guidance = guidance,
        height = dimensions.height,
        image = (image as? MediaAsset)?.let { base64UrlEncoder.toDataUri(it) },
        imageId = image?.takeIf { it !is MediaAsset }?.id?.value,
        mask = mask,
        negativePrompt = negativePrompt,
        numInferenceSteps = numInferenceSteps,
        numSamples = numSamples,
        seed = seed,
        strength = strength,
        modality = compositionControlModalities.serializeColorPalettes(),
        width = dimensions.width
    )
}

fun List<CompositionControlModality>.serializeColorPalettes(): String {
    // Influence 40 on a control gives "key:0.4", a control without influence gives just "key", and
    // an empty list gives an empty string.
    return joinToString(",") { scp ->
        scp.compositionControl.key + (scp.influence?.let { ":${roundToDecimals(it / 100.0, 2)}" } ?: "")
    }
}
