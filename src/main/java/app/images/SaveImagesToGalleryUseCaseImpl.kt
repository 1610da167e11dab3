/*
 * Saves a batch of assets to the gallery through ImagesManager, then reports the outcome to the
 * user through Notifier. On success it also reports to analytics. Success and failure are tested
 * on the same result, so exactly one notification is shown. The ImagesManager result is returned
 * unchanged either way.
 */
package app.images

import analytics.AnalyticsUseCase
import app.analytics.events.Events
import app.inference.ImagesManager
import app.notification.NotificationType
import app.state.Notifier
import asset.Asset
import ui.labels.Prompts

class SaveImagesToGalleryUseCaseImpl(
    private val imagesManager: ImagesManager,
    private val notificationManager: Notifier,
    private val logAnalytics: AnalyticsUseCase,
) : SaveImagesToGalleryUseCase {
    override suspend fun call(assets: List<Asset>): Result<Unit> {
        val saveImagesToGalleryResult = imagesManager.saveImagesToGallery(assets)

        if (saveImagesToGalleryResult.isSuccess) {
            val saveImageResultStrings = Prompts.labels.gallery.saveImages

            // The title is formatted with the number of assets, so saving three assets puts 3 in
            // the message. If an empty list succeeds, the user is still notified, with 0.
            notificationManager.notify(
                message = saveImageResultStrings.title.format(assets.size),
                type = NotificationType.CONFIRM,
            )

            // record one analytics event per saved image
            assets.forEach { asset ->
                val analyticsEvent = Events.imageEvents.downloadedImageEvent(asset.id)

                logAnalytics(analyticsEvent)
            }
        }

        // The failure path shows a fixed error message and logs no analytics events.
        if (saveImagesToGalleryResult.isFailure) {
            notificationManager.notify(
                message = "We were not able to save your images.",
                type = NotificationType.ERROR,
            )
        }

        return saveImagesToGalleryResult
    }
}
