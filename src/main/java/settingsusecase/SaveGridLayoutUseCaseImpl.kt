/*
 * Saves the chosen grid layout through the user data source and, after a successful save, logs a
 * grid view analytics event.
 */
package settingsusecase

import analytics.AnalyticsUseCase
import app.account2.UserDataSource
import app.analytics.events.Events
import imagegrid.LayoutMode

class SaveGridLayoutUseCaseImpl(
    private val userSettingsManager: UserDataSource,
    private val logAnalytics: AnalyticsUseCase
) : SaveGridLayoutUseCase {
    override suspend fun call(layout: LayoutMode): Result<Unit> {
        return userSettingsManager.setGridLayout(layout)
            .onSuccess {
                logAnalytics.call(Events.galleryEvents.gridViewEvent(layout))
            }
    }
}
