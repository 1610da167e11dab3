/*
 * Reads the thumbnail size from the user data source, passing its success or failure straight
 * through.
 */
package settingsusecase

import app.account2.UserDataSource
import imagegrid.ThumbnailSize

class GetThumbnailSizeUseCaseImpl(
    private val userSettingsManager: UserDataSource
) : GetThumbnailSizeUseCase {
    override suspend fun call(): Result<ThumbnailSize> = userSettingsManager.getThumbnailSize()
}
