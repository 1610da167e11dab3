/*
 * Reads the grid layout from the user data source and returns its Result unchanged.
 */
package settingsusecase

import app.account2.UserDataSource
import imagegrid.LayoutMode

class GetGridLayoutUseCaseImpl(
    private val userSettingsManager: UserDataSource
) : GetGridLayoutUseCase {
    override suspend fun call(): Result<LayoutMode> = userSettingsManager.getGridLayout()
}
