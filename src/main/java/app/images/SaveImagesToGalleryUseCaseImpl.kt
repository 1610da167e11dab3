package app.images

import analytics.AnalyticsUseCase
import app.analytics.events.Events
import app.inference.ImagesManager
import app.notification.NotificationType
import app.state.Notifier
import asset.Asset
import asset.AssetId
import ui.labels.Prompts

class SaveImagesToGalleryUseCaseImpl(
    private val imagesManager: ImagesManager,
    private val notificationManager: Notifier,
    private val logAnalytics: AnalyticsUseCase,
) : SaveImagesToGalleryUseCase {
    /**
     * The user is notified either way, and the manager's Result is returned untouched, so callers
     * still see any failure.
     */
    override suspend fun invoke(assets: List<Asset>): Result<Unit> {
        val saveImagesToGalleryResult = imagesManager.saveImagesToGallery(assets)

        if (saveImagesToGalleryResult.isSuccess) {
            val saveImageResultStrings = Prompts.labels.gallery.saveImages

            // The confirmation text is formatted with the asset count, e.g. 3 for three images. An
            // empty list that saves successfully shows 0 and logs no events.
            notificationManager.notify(
                message = saveImageResultStrings.title.format(assets.size),
                notificationType = NotificationType.CONFIRM,
            )

            // record one analytics event per saved image
            assets.forEach { asset ->
                val analyticsEvent = Events.imageEvents.saveImagesEvents.logEvent(
                    assetId = AssetId.of(assetId = asset.assetId),
                )

                logAnalytics(analyticsEvent)
            }
        }

        // isSuccess and isFailure are exclusive, so exactly one notification is shown per call.
        if (saveImagesToGalleryResult.isFailure) {
            Prompts.labels.gallery.saveImages

            notificationManager.notify(
                message = "We were not able to save your images.",
                notificationType = NotificationType.ERROR,
            )
        }

        return saveImagesToGalleryResult
    }
}
