/*
 * Extension helpers that derive display values from an ImageAsset and attach a model or inference
 * parameters to it. They attach these only when the id stored in the asset's metadata matches, and
 * return the asset unchanged otherwise.
 */
package asset

import app.inference2.Inference
import app.inference2.InferenceId
import app.inference2.InferenceParameters
import app.model.Model
import app.model.ModelId
import app.prompt2.splitTopLevel
import asset.metadata.Dimensions

/**
 * Prefers the dimensions from the inference parameters and falls back to the metadata dimensions;
 * any non-image asset gives null.
 */
val Asset.inferenceSourceDimensions: Dimensions?
    get() = (this as? Asset.ImageAsset)?.let { it.inferenceSource ?: it.metadata.dimensions }

/**
 * When the model class has a concept prompt, that text is removed from the prompt before tidying.
 * Because ifEmpty never yields null, the fallback after ?: runs only when there is no concept
 * prompt, parameters or prompt. An empty result becomes "-".
 */
fun Asset.ImageAsset.formatTags() = model?.modelClass?.conceptPrompt
    ?.let { concept -> parameters?.prompt?.replace(concept, "") }
    ?.trim()?.removeSuffix(",")?.trim()
    ?.splitTopLevel()
    ?.joinToString(", ") { it.trim() }
    ?.ifEmpty { "-" }
    ?: (parameters?.prompt.orEmpty().trim().removeSuffix(",").trim()).splitTopLevel()
        .joinToString(", ") { it.trim() }
        .ifEmpty { "-" }

fun Asset.ImageAsset.getSourceAsset(): Asset? =
    parameters?.image

/**
 * True only when both a model and parameters are attached.
 */
fun Asset.ImageAsset.hasModelAndParameters(): Boolean =
    model?.let { model ->
        parameters?.let { parameters ->
            true
        }
    } ?: false

/**
 * On a match, copy keeps every other field; otherwise the same instance is returned.
 */
fun Asset.ImageAsset.withInference(inference: Inference): Asset.ImageAsset =
    if (metadata.inferenceId == inference.id) {
        copy(parameters = inference.parameters)
    } else {
        this
    }


/**
 * A null inferenceId matches only a null metadata id, and on a match a null parameters value
 * clears any existing one.
 */
fun Asset.ImageAsset.mapAssetWithInferenceParameter(
    inferenceId: InferenceId?,
    parameters: InferenceParameters?
): Asset.ImageAsset =
    if (metadata.inferenceId == inferenceId) {
        copy(parameters = parameters)
    } else {
        this
    }

fun Asset.ImageAsset.withModel(model: Model): Asset.ImageAsset =
    if (this.metadata.modelId == model.id) {
        copy(model = model)
    } else {
        this
    }

/**
 * As with mapAssetWithInferenceParameter, a null model clears the current model when the ids
 * match.
 */
fun Asset.ImageAsset.mapAssetWithModel(modelId: ModelId?, model: Model?): Asset.ImageAsset =
    if (this.metadata.modelId == modelId) {
        copy(model = model)
    } else {
        this
    }
