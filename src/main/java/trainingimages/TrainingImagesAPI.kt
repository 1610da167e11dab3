/*
 * Contract for uploading training images to a model and getting back the resulting container.
 */
package trainingimages

import app.api.ResponseSource
import app.training3.TrainingImageContainer
import app.training3.UploadTrainingImagesEntity

interface TrainingImagesAPI : ResponseSource<TrainingImageContainer> {
    suspend fun uploadTrainingImages(
        modelId: String,
        body: UploadTrainingImagesEntity
    ): TrainingImageContainer

}
