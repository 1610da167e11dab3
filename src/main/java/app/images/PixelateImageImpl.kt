/*
 * Pixelates an asset through ImagesManager using the given parameters. On success it logs a
 * pixelated-image event for the source asset's id and returns the edited asset in a new success
 * result.
 */
package app.images

import analytics.AnalyticsUseCase
import app.analytics.events.Events
import app.inference.ImagesManager
import asset.Asset

class PixelateImageImpl(
    private val imagesManager: ImagesManager,
    private val logAnalytics: AnalyticsUseCase,
) : PixelateImage {
    override suspend fun call(input: PixelateImage.Input): Result<Asset> {
        val pixelateImageResult = imagesManager.pixelate(
            asset = input.asset,
            parameters = input.parameters,
        )

        // getOrThrow below cannot throw, because this branch runs only when the result is a
        // success.
        return if (pixelateImageResult.isSuccess) {
            val editedAsset = pixelateImageResult.getOrThrow()

            val analyticsEvent = Events.imageEvents.pixelatedImageEvent(input.asset.id)

            logAnalytics(analyticsEvent)

            Result.success(editedAsset)
        } else {
            // returns the original failed result
            pixelateImageResult
        }
    }
}
