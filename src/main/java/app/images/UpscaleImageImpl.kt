/*
 * Upscales an asset through ImagesManager and returns the edited asset. On success it first logs
 * an upscale event that carries both the source asset's id and the parameters used.
 */
package app.images

import analytics.AnalyticsUseCase
import app.analytics.events.Events
import app.inference.ImagesManager
import asset.Asset

class UpscaleImageImpl(
    private val imagesManager: ImagesManager,
    private val logAnalytics: AnalyticsUseCase,
) : UpscaleImage {
    override suspend fun call(input: UpscaleImage.Input): Result<Asset> =
        with(input) {
            val upscaleImageResult = imagesManager.upscale(
                asset = asset,
                parameters = parameters,
            )

            if (upscaleImageResult.isSuccess) {
                val editedAsset = upscaleImageResult.getOrThrow()

                val analyticsEvent = Events.imageEvents.upscaleImageEvent(asset.id, parameters)

                logAnalytics(analyticsEvent)

                Result.success(editedAsset)
            } else {
                // returns the original failed result
                upscaleImageResult
            }
        }
}
