/*
 * Drives a screen that builds a training dataset for a model: handleAction routes each
 * DatasetAction to a suspend method, which calls a use case and folds its Result into
 * TrainingDatasetModel through reduce. The model id lives in state, where ModelId.empty means no
 * model exists yet, and the first name, class or image change creates one through
 * getOrCreateModelId. Images are held as a map from asset to UploadState, moving from UPLOADING to
 * UPLOADED or FAILED as each uploadMedia call finishes. Most failures end with an error
 * notification and with loading or the modal reset, and leaving deletes a model that has no
 * uploaded image.
 */
package app.training2

import android.net.Uri
import analytics.AnalyticsUseCase
import asset.Asset
import asset.Asset.MediaAsset
import asset.Asset.Thumbnail
import asset.UploadState
import app.analytics.events.Events
import app.media2.UriLoader
import app.model.ModelClass
import app.model.ModelId
import app.models.CreateModelUseCase
import app.models.DeleteModelUseCase
import app.models.ModelRefreshUseCase
import mvi.Controller
import app.notification.NotificationType
import app.configuration.usecase.NotificationParameters
import app.configuration.usecase.ShowNotificationUseCase
import app.training.TrainModelUseCase
import app.training.UpdateModelClassUseCase
import app.training.UpdateModelNameUseCase
import app.training.UploadTrainingImagesUseCase

/**
 * State starts from a default TrainingDatasetModel(), and each dependency is called like a
 * function whose Result is read with getOrNull, exceptionOrNull or isSuccess.
 */
class TrainingDatasetController(
    private val getModelById: ModelRefreshUseCase,
    private val createModel: CreateModelUseCase,
    private val deleteModel: DeleteModelUseCase,
    private val updateModelName: UpdateModelNameUseCase,
    private val updateModelClass: UpdateModelClassUseCase,
    private val imageToBytes: UriLoader,
    private val uploadTrainingImages: UploadTrainingImagesUseCase,
    private val sendNotification: ShowNotificationUseCase,
    private val trainModel: TrainModelUseCase,
    private val analytics: AnalyticsUseCase,
) : Controller<TrainingDatasetModel, DatasetAction>(TrainingDatasetModel()) {

    /**
     * Actions not matched below fall into else and change nothing here, including
     * GoToTrainingResult, which train sends itself.
     */
    override suspend fun handleAction(action: DatasetAction) {
        when (action) {
            is DatasetAction.InitModel -> initModel(action.modelId)
            is DatasetAction.UpdateTrainingName -> updateTrainingName(action.name)
            is DatasetAction.UpdateTrainingClass -> updateTrainingClass(action.modelClass)
            is DatasetAction.UploadImages -> uploadImages(action.uris)
            is DatasetAction.ReUploadImage -> reUploadImage(action.image)
            DatasetAction.Train -> train()

            DatasetAction.HideModal -> reduce { copy(modal = ModalState.NoneState) }
            DatasetAction.ModalAction.Leave -> checkBeforeLeave()
            // With no model yet, ModelId.empty itself is passed to deleteModel.
            DatasetAction.ModalAction.DeleteAndNavigateUp -> deleteAndLeave(getModelId() ?: ModelId.empty)
            // Resets the whole state to defaults, so modelId, images, modal and loading are all
            // cleared.
            DatasetAction.ModalAction.Close -> emitModel(TrainingDatasetModel())

            else -> Unit
        }
    }

    /**
     * Shows the DELETING leave modal while the delete runs; success resets state through a Close
     * intent, while failure only hides the modal and notifies, keeping the model id and images.
     */
    private suspend fun deleteAndLeave(modelId: ModelId) {
        reduce { copy(modal = ModalState.LeaveState(ModalState.LeaveState.StateKind.DELETING)) }
        val result = deleteModel(modelId)
        if (result.isSuccess) {
            sendIntent(DatasetAction.ModalAction.Close)
        }
        result.exceptionOrNull()?.let {
            reduce { copy(modal = ModalState.NoneState) }
            sendNotification(NotificationParameters("Failed to delete generator.\nPlease try again.", NotificationType.ERROR))
        }
    }

    private suspend fun failedTraining() {
        reduce { copy(loading = false) }
        sendNotification(NotificationParameters("Failed to train generator.\nPlease try again.", NotificationType.ERROR))
    }

    /**
     * ModelId.empty means no model exists yet and is reported as null.
     */
    private fun getModelId(): ModelId? {
        val modelId = state.value.modelId
        return if (modelId == ModelId.empty) null else modelId
    }

    /**
     * Returns the stored id when one exists, otherwise creates a model and stores its id so later
     * calls reuse it; on failure it notifies and returns null, which makes every caller stop
     * early.
     */
    private suspend fun getOrCreateModelId(): ModelId? {
        val existedModelId = getModelId()
        if (existedModelId != null) {
            return existedModelId
        }
        val result = createModel()
        val modelId = result.getOrNull()
        modelId?.let { id ->
            reduce { copy(modelId = id) }
        }
        val failure = result.exceptionOrNull()
        if (failure != null) {
            sendNotification(NotificationParameters("Failed to create generator.\nPlease try again.", NotificationType.ERROR))
        }
        return modelId
    }

    /**
     * The id and loading flag are set before the fetch, so they hold even if it fails; on success
     * every training image is marked UPLOADED, since it already exists on the model.
     */
    private suspend fun initModel(modelId: ModelId) {
        reduce {
            copy(
                modelId = modelId,
                loading = true,
            )
        }
        val modelResult = getModelById(ModelRefreshUseCase.ModelRefreshInput(modelId, true))
        modelResult.getOrNull()?.let { model ->
            reduce {
                copy(
                    modelId = modelId,
                    modelName = model.name,
                    modelClass = model.modelClass,
                    images = model.trainingImages.associateWith { UploadState.UPLOADED },
                    modal = ModalState.NoneState,
                    loading = false,
                )
            }
        }
        modelResult.exceptionOrNull()?.let {
            reduce { copy(loading = false) }
            sendNotification(NotificationParameters("Failed to load generator.\nPlease try again.", NotificationType.ERROR))
        }
    }

    /**
     * A first Leave with a modal open only closes it; with no model the screen closes. For images
     * such as {a: FAILED, b: UPLOADING}, none is UPLOADED, so the model is deleted; otherwise the
     * default leave modal is shown.
     */
    private suspend fun checkBeforeLeave() {
        // Leaving deletes the model when none of its images was uploaded
        val modalState = state.value
        if (modalState.modal != ModalState.NoneState) {
            reduce { copy(modal = ModalState.NoneState) }
            return
        }
        if (modalState.modelId == ModelId.empty) {
            sendIntent(DatasetAction.ModalAction.Close)
            return
        }
        val atLeastUploadedImage = modalState.images.values.any { it == UploadState.UPLOADED }
        if (!atLeastUploadedImage) {
            deleteAndLeave(modalState.modelId)
            return
        }
        reduce { copy(modal = ModalState.LeaveState()) }
    }

    /**
     * Assets that are not MediaAsset are ignored; the matching entry goes back to UPLOADING by id
     * before a single upload.
     */
    private suspend fun reUploadImage(image: Asset) {
        if (image !is MediaAsset) return
        val modelId = getOrCreateModelId() ?: return
        reduce {
            copy(
                images = images.mapValues {
                    if (it.key.id == image.id) UploadState.UPLOADING else it.value
                },
            )
        }
        uploadMedia(modelId, image)
    }

    /**
     * The analytics event is sent before the model check, and on success loading stays true, since
     * only failedTraining resets it.
     */
    private suspend fun train() {
        analytics(Events.createModelEvents.triggerTrainingEvent)
        reduce { copy(loading = true) }
        val modelId = getModelId()
        if (modelId == null) {
            failedTraining()
            return
        }
        val result = trainModel(modelId)
        result.getOrNull()?.let {
            sendIntent(DatasetAction.ModalAction.GoToTrainingResult(it))
        }
        val failure = result.exceptionOrNull()
        if (failure != null) {
            failedTraining()
        }
    }

    /**
     * The stored class is taken from the model the use case returns, not from the argument; a
     * failed update leaves state unchanged without a notification.
     */
    private suspend fun updateTrainingClass(modelClass: ModelClass) {
        val modelId = getOrCreateModelId() ?: return
        val result = updateModelClass(UpdateModelClassUseCase.Input(modelId, modelClass))
        result.getOrNull()?.let { model ->
            reduce { copy(modelClass = model.modelClass) }
        }
    }

    /**
     * Null or empty names return before any model is created or analytics is sent; the name is
     * stored only after the update succeeds.
     */
    private suspend fun updateTrainingName(name: String?) {
        if (name.isNullOrEmpty()) return
        val modelId = getOrCreateModelId() ?: return
        analytics(Events.createModelEvents.nameGeneratorEvent(name))
        val result = updateModelName(UpdateModelNameUseCase.Input(modelId, name))
        if (result.isSuccess) {
            reduce {
                copy(modelName = name)
            }
        }
    }

    /**
     * Uris are read in groups of five, and after each group the readable ones enter state as
     * UPLOADING, so 12 uris give three updates of 5, 5 and 2. Unreadable uris are dropped
     * silently; a notification appears only when none could be read.
     */
    private suspend fun uploadImages(uris: List<Uri>) {
        analytics(Events.createModelEvents.addMoreImagesEvent)
        val allUploaded = mutableListOf<MediaAsset>()
        uris.chunked(5).forEach { chunk ->
            val uploadedImages = mutableListOf<MediaAsset>()
            chunk.forEach { image ->
                val imageResult = imageToBytes(image)
                imageResult.getOrNull()?.let { image ->
                    uploadedImages.add(image)
                }
            }
            reduce { copy(images = images + uploadedImages.associateWith { UploadState.UPLOADING }) }
            allUploaded.addAll(uploadedImages)
        }
        if (allUploaded.isEmpty()) {
            sendNotification(NotificationParameters("Failed to read images.\nPlease try again.", NotificationType.ERROR))
            return
        }
        val modelId = getOrCreateModelId()
        if (modelId == null) {
            // Every entry in the map becomes FAILED here, including images added by earlier calls.
            reduce { copy(images = images.mapValues { UploadState.FAILED }) }
            return
        }
        allUploaded.forEach { uploadMedia(modelId, it) } // one upload at a time
    }

    /**
     * On success the map is rebuilt so that a local MediaAsset whose id value equals the returned
     * Thumbnail's name becomes UPLOADED under the server id, while a returned MediaAsset marks the
     * key with its id as FAILED. When no key matches, the entry stays UPLOADING.
     */
    private suspend fun uploadMedia(modelId: ModelId, image: MediaAsset) {
        val result = uploadTrainingImages(UploadTrainingImagesUseCase.Input(modelId, image))
        result.getOrNull()?.let { uploaded ->
            reduce {
                copy(
                    images = images.map { (key, value) ->
                        when {
                            // the uploaded thumbnail refers to the local asset it was made from
                            key is MediaAsset && uploaded is Thumbnail && key.id.value == uploaded.name -> {
                                // Replacing the key's id means later lookups by id, such as
                                // reUploadImage, use the server id rather than the local one.
                                key.copy(id = uploaded.id) to UploadState.UPLOADED
                            }

                            uploaded is MediaAsset && key.id == uploaded.id -> {
                                key to UploadState.FAILED
                            }

                            else -> {
                                key to value
                            }
                        }
                    }.toMap(),
                )
            }
        }
        // On failure, the asset passed in is found by its own id and marked FAILED, while other
        // entries keep their state.
        val failure = result.exceptionOrNull()
        if (failure != null) {
            reduce {
                copy(
                    images = images.mapValues {
                        if (it.key.id == image.id) UploadState.FAILED else it.value
                    },
                )
            }
        }
    }
}
