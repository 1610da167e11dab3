package app.account2

import app.domain.user.User
import app.teams.SelectedTeam
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize

/**
 * Every member is typed Any, so callers must cast each result themselves.
 */
interface UserDataSource : SelectedTeam {
    fun findUser(name: String): Any
    fun saveToken(user: User): Any
    fun updateUser(selectedSize: ThumbnailSize): Any
    fun saveSession(selectedLayoutMode: LayoutMode): Any
    fun clearSession(): Any
    val userId: Any
    val token: Any
    val profile: Any
    val session: Any
}
