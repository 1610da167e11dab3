/*
 * Rebuilds an image asset's details: it refetches the asset by id, then loads its inference and
 * its model at the same time and attaches both to the refetched asset. Every step runs inside
 * runCatching, so a failed fetch, a missing id or a failed lookup comes back as a failed Result
 * rather than a thrown exception.
 */
package app.asset.usecase

import asset.Asset.ImageAsset
import asset.withInference
import asset.withModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import usecase.inference.GetInferenceByIdUseCase
import app.models.ModelRefreshUseCase

class AssetDetailUpdater(
    private val getInferenceById: GetInferenceByIdUseCase,
    private val getModelById: ModelRefreshUseCase,
    private val getAssetById: FetchAssetById
): AssetDetailUseCase, CoroutineScope by MainScope() {

    /**
     * Only input.id is read; all other fields come from the refetched asset.
     */
    override suspend fun call(
        input: ImageAsset
    ) = runCatching {
        val fullAsset = getAssetById(
            input.id
        ).getOrThrow()

        // A missing inferenceId or modelId throws IllegalStateException through error(). This
        // happens before either lookup starts, and runCatching turns it into a failure.
        val inferenceId = fullAsset.metadata.inferenceId
            ?:error("Asset has no inferenceId")
        val modelId = fullAsset.metadata.modelId
            ?:error("Asset has no modelId")

        // async runs on this class's own MainScope, so both lookups run at once. await later
        // rethrows a lookup's exception into runCatching.
        val inferenceGet = async {
            getInferenceById(
                GetInferenceByIdUseCase.Input(
                    modelId = modelId,
                    inferenceId = inferenceId
                )
            ).getOrThrow()
        }

        val modelGet =  async{
            getModelById(
                ModelRefreshUseCase.ModelRefreshInput(
                    modelId = modelId,
                )
            ).getOrThrow()
        }

        // The inference is attached first, then the model, each on the result of the previous
        // step.
        fullAsset.withInference(
            inferenceGet.await()
        ).withModel(
            modelGet.await()
        )
    }
}
