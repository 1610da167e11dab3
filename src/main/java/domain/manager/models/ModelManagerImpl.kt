/*
 * Implements the model repository by forwarding each operation to the models or training-images
 * API and mapping responses into domain collection entries or assets. Every method runs its work
 * inside runCatchingBusinessException, with the injected exceptionHandler exposed as the
 * provider's business manager. Uploading a training image first builds a data URI from the media
 * asset, then sends it with the asset's id.
 */
package domain.manager.models

import api.model.ModelsAPI
import app.entity.UpdateModelsParametersEntity
import app.media.DataUriBuilder
import app.mapping.toDomainAsset
import app.mapping.toDomainCollectionEntry
import app.model.ModelClass
import app.training3.UploadTrainingImagesEntity
import asset.Asset
import businessmanager.BusinessManager
import businessmanager.BusinessManagerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import trainingimages.TrainingImagesAPI

class ModelManagerImpl(
    private val modelService: ModelsAPI,
    private val trainingImagesAPI: TrainingImagesAPI,
    private val base64UrlEncoder: DataUriBuilder,
    private val exceptionHandler: BusinessManager,
) : ModelClassRepository, CoroutineScope by MainScope(),
    BusinessManagerProvider {

    /**
     * Satisfies BusinessManagerProvider by returning the constructor-supplied exceptionHandler.
     */
    override val businessManager: BusinessManager
        get() = exceptionHandler

    override suspend fun trainModel(modelId: String) = runCatchingBusinessException {
        modelService.trainModel(modelId).toDomainCollectionEntry()
    }

    override suspend fun getModelById(modelId: String) = runCatchingBusinessException {
        modelService.getModel(modelId).toDomainCollectionEntry()
    }

    override suspend fun deleteModel(modelId: String) = runCatchingBusinessException {
        modelService.deleteModel(modelId)
    }

    override suspend fun updateModel(
        modelId: String,
        name: String?,
        modelClass: ModelClass?
    ) = runCatchingBusinessException {
        // A null name or null modelClass is sent as a null name or classSlug in the request body.
        modelService.putModel(
            modelId,
            body = UpdateModelsParametersEntity(
                name = name,
                classSlug = modelClass?.slug,
            ),
        ).toDomainCollectionEntry()
    }

    override suspend fun uploadTrainingImage(
        modelId: String, mediaAsset: Asset.MediaAsset
    ) = runCatchingBusinessException {
        // The upload body pairs the asset's id value with this data URI string.
        val base64 = base64UrlEncoder.toDataUri(mediaAsset)
        val result = trainingImagesAPI.uploadTrainingImages(
            modelId, UploadTrainingImagesEntity(mediaAsset.id.value, base64)
        )

        // Only the response's trainingImage is mapped and returned as the domain asset.
        result.trainingImage.toDomainAsset()
    }

    override suspend fun createModel() = runCatchingBusinessException {
        modelService.postModel().toDomainCollectionEntry()
    }
}
