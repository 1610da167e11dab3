/*
 * Loads an image asset by id and, when its metadata carries both an inference id and a model id,
 * adds the inference parameters and model details to it. The call entry unwraps the AssetId and
 * passes its value to fetchAsset. fetchAsset chains on the remote asset result and starts both
 * lookups concurrently before awaiting them.
 */
package app.asset.usecase

import app.asset.RemoteDataSource
import app.models.ModelRefreshUseCase
import app.util.then
import asset.Asset
import asset.AssetId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import usecase.inference.GetInferenceByIdUseCase

class GetAssetByIdImpl(
    private val assetManager: RemoteDataSource,
    private val getInferenceById: GetInferenceByIdUseCase,
    private val getModelById: ModelRefreshUseCase,
) :
    FetchAssetById,
    CoroutineScope by MainScope() {

    override suspend fun call(input: AssetId): Result<Asset.ImageAsset> {
        return fetchAsset(input.value)
    }

    suspend fun fetchAsset(assetId: String): Result<Asset.ImageAsset> {
        return assetManager.getAssetById(assetId).then { asset ->
            try {
                // Both ids are needed, because the inference lookup also takes the model id; if
                // either is missing, the asset is returned unchanged.
                val inferenceId = asset.metadata.inferenceId
                val modelId = asset.metadata.modelId

                if (inferenceId == null || modelId == null) {
                    return@then Result.success(asset)
                }

                // Both jobs are started before either is awaited, so the two lookups run at the
                // same time, and getOrNull turns a failed lookup into null rather than a failure.
                val inferenceJob = async {
                    getInferenceById(
                        GetInferenceByIdUseCase.Input(
                            modelId = modelId,
                            inferenceId = inferenceId
                        )
                    ).getOrNull()
                }
                val modelJob =
                    async {
                        getModelById(
                            ModelRefreshUseCase.ModelRefreshInput(modelId = modelId)
                        ).getOrNull()
                    }

                val inference = inferenceJob.await()
                // A failed or empty inference lookup keeps the asset's own parameters, while a
                // failed model lookup leaves model null on the copy.
                val inferenceParameters = inference?.parameters ?: asset.parameters

                val model = modelJob.await()


                return@then Result.success(
                    asset.copy(
                        parameters = inferenceParameters,
                        model = model
                    )
                )
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
    }
}
