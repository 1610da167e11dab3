/*
 * Declares storage for the signed-in user's data, with every read and write reporting its outcome
 * as a Result; getSession and getProfile can succeed with null when nothing is stored.
 */
package app.account2

import app.domain.user.Email
import app.domain.user.User
import app.teams.SelectedTeam
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize

/**
 * The signed-in user's stored data: email, profile, selected team and gallery settings.
 */
interface UserDataSource : SelectedTeam {
    fun saveEmail(email: String): Result<Unit>
    fun getSession(): Result<Email?>
    fun saveUser(user: User): Result<Unit>
    fun getProfile(): Result<User?>
    fun setThumbnailSize(thumbnailSize: ThumbnailSize): Result<Unit>
    fun getThumbnailSize(): Result<ThumbnailSize>
    fun setGridLayout(gridLayout: LayoutMode): Result<Unit>
    fun getGridLayout(): Result<LayoutMode>
    fun clearSession(): Result<Unit>
}
