/*
 * Keeps the signed-in user's email, serialized profile, selected team, grid layout and thumbnail
 * size in a PreferenceStore, and returns each outcome as a Result from runCatching. The selected
 * team is also held in an in-memory StateFlow that is read from storage once at construction.
 * setSelectedTeam changes that flow before it writes to storage, so observers see the new team at
 * once. The layout and thumbnail getters fall back to their defaults and store them. clearSession
 * removes the user keys and resets the display settings to their defaults.
 */
package app.account2

import app.domain.user.Email
import app.domain.user.User
import logging.LoggerFactory
import logging.getLogger
import app.preferences.PreferenceStore
import app.preferences.getSerializable
import app.preferences.putSerializable
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import team.UserTeam

private const val USER = "USER"
private const val USER_EMAIL = "USER_EMAIL"
private const val USER_TEAM = "USER_TEAM"
private const val GRID_LAYOUT_KEY = "GRID_LAYOUT_KEY"
private const val THUMBNAIL_SIZE_KEY = "THUMBNAIL_SIZE_KEY"

class UserRepositoryImpl(
    private val userSettings: PreferenceStore,
    loggerFactory: LoggerFactory,
) : UserDataSource {

    private val logger = loggerFactory.getLogger(UserDataSource::class)

    /**
     * Starts from the default team so the flow has a value before the init block reads storage.
     */
    private val teamState: MutableStateFlow<UserTeam> =
        MutableStateFlow(UserTeam.createDefault())
    private val teamFlow: StateFlow<UserTeam> = teamState.asStateFlow()

    init {
        // This read is not wrapped in runCatching, so a failed read or failed deserialization
        // throws out of the constructor; an absent key gives the default team.
        teamState.update {
            userSettings.getSerializable(
                serializer = UserTeam.serializer(),
                defaultValue = UserTeam.createDefault(),
                key = USER_TEAM,
            )
        }
    }

    override fun getSession(): Result<Email?> {
        return runCatching {
            // Gives null when no email is stored; an exception from the Email constructor becomes
            // a failed Result.
            userSettings.getString(USER_EMAIL)?.let { Email(it) }
        }
    }

    override fun setGridLayout(gridLayout: LayoutMode): Result<Unit> {
        return runCatching {
            userSettings.putString(GRID_LAYOUT_KEY, gridLayout.name)
        }
    }

    override fun setSelectedTeam(team: UserTeam): Result<Unit> {
        return runCatching {
            // The flow changes first, so if the write throws, observers already hold the new team
            // while storage keeps the old one and the call reports failure.
            teamState.update { team }
            userSettings.putSerializable(UserTeam.serializer(), USER_TEAM, team)
        }
    }

    override fun saveUser(user: User): Result<Unit> {
        return runCatching {
            // The Result of saveEmail is not checked, so a failed email write does not stop the
            // profile write.
            saveEmail(user.email.address)
            userSettings.putSerializable(User.serializer(), USER, user)
        }
    }

    override fun getThumbnailSize(): Result<ThumbnailSize> {
        return runCatching {
            // valueOf throws on a stored name that matches no constant, which gives a failure
            // rather than the default.
            val size = userSettings.getString(THUMBNAIL_SIZE_KEY)?.let { ThumbnailSize.valueOf(it) }
                ?: ThumbnailSize.defaultSize.also {
                    // The write-back Result is ignored, so the default is still returned if
                    // storing it fails.
                    setThumbnailSize(it)
                }
            size
        }
    }

    override fun saveEmail(email: String): Result<Unit> {
        return runCatching {
            userSettings.putString(key = USER_EMAIL, value = email)
        }.onFailure {
            // The failure is only logged at debug level and is still returned to the caller.
            logger.debug { "Failed saving user's email." }
        }
    }

    override fun setThumbnailSize(thumbnailSize: ThumbnailSize): Result<Unit> {
        return runCatching {
            userSettings.putString(key = THUMBNAIL_SIZE_KEY, value = thumbnailSize.name)
        }
    }

    override fun clearSession(): Result<Unit> {
        return runCatching {
            userSettings.remove(key = USER)
            userSettings.remove(key = USER_EMAIL)
            userSettings.remove(key = USER_TEAM)
            // These reset values instead of removing them, and their Results are ignored. The team
            // flow is not touched and keeps the last team until setSelectedTeam or
            // clearSelectedTeam runs.
            setThumbnailSize(ThumbnailSize.defaultSize)
            setGridLayout(LayoutMode.defaultMode)
        }
    }

    override fun getSelectedTeamFlow(): StateFlow<UserTeam> {
        return teamFlow
    }

    override fun getGridLayout(): Result<LayoutMode> {
        return runCatching {
            // Works like getThumbnailSize: a missing key stores and returns the default, and an
            // unknown name gives a failure.
            userSettings.getString(GRID_LAYOUT_KEY)?.let { LayoutMode.valueOf(it) }
                ?: LayoutMode.defaultMode.also {
                    setGridLayout(it)
                }
        }
    }

    override fun getProfile(): Result<User?> {
        return runCatching {
            userSettings.getSerializable(User.serializer(), USER)
        }
    }

    override fun clearSelectedTeam(): Result<Unit> {
        return runCatching {
            // getOrThrow rethrows the inner failure, so the outer runCatching returns it, and the
            // flow and storage both go back to the default team.
            setSelectedTeam(UserTeam.createDefault()).getOrThrow()
        }
    }
}
