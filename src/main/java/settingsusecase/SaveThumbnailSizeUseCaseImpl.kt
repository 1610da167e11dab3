/*
 * Saves the chosen thumbnail size through the user data source and, after a successful save, logs
 * a columns analytics event for that size.
 */
package settingsusecase

import analytics.AnalyticsUseCase
import app.account2.UserDataSource
import app.analytics.events.Events
import imagegrid.ThumbnailSize

class SaveThumbnailSizeUseCaseImpl(
    private val userSettingsManager: UserDataSource,
    private val logAnalytics: AnalyticsUseCase
) : SaveThumbnailSizeUseCase {
    override suspend fun call(thumbnailSize: ThumbnailSize): Result<Unit> {
        return userSettingsManager.setThumbnailSize(thumbnailSize)
            .onSuccess {
                logAnalytics.call(Events.galleryEvents.columnsEvent(thumbnailSize))
            }
    }
}
