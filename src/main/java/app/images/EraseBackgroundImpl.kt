/*
 * Removes an image's background through ImagesManager and returns the edited asset. Only when that
 * call succeeds does it log a remove-background analytics event, keyed by the input asset's id.
 */
package app.images

import analytics.AnalyticsUseCase
import app.analytics.events.Events
import app.inference.ImagesManager
import asset.Asset

class EraseBackgroundImpl(
    private val imagesManager: ImagesManager,
    private val logAnalytics: AnalyticsUseCase,
) : EraseBackground {
    override suspend fun call(asset: Asset): Result<Asset> {
        val eraseBackgroundResult = imagesManager.eraseBackground(asset)

        // Nothing is logged on failure, so analytics counts only completed edits.
        return if (eraseBackgroundResult.isSuccess) {
            val editedAsset = eraseBackgroundResult.getOrThrow()

            val analyticsEvent = Events.imageEvents.removeBackgroundEvent(asset.id)

            logAnalytics(analyticsEvent)

            Result.success(editedAsset)
        } else {
            // returns the original failed result
            eraseBackgroundResult
        }
    }
}
