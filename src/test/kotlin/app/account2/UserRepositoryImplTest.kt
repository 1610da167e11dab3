/*
 * Checks that UserRepositoryImpl keeps the grid layout and the selected team in preferences opened
 * under one name, so a new repository over that name reads them back. A team left at
 * createDefault's type yields a null teamId even with an id set, while a SHARED team yields its
 * id. clearSession resets the stored layout to GRID.
 */
package app.account2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.preferences.SharedPreferencesStore
import app.telemetry.getTags
import imagegrid.LayoutMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import team.TeamId
import team.UserTeam
import teams.TeamType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryImplTest {

    /**
     * Each call builds a new repository over the same preferences name, so a later instance sees
     * what an earlier one wrote.
     */
    private fun repository() = UserRepositoryImpl(
        SharedPreferencesStore.Factory(ApplicationProvider.getApplicationContext()).open("com.almenix.sdk.user"),
        getTags(),
    )

    @Test
    fun theGridLayoutAndTheSelectedTeamOutliveTheRepository() {
        // Before anything is stored, the layout read back is LayoutMode.defaultMode.
        assertEquals(LayoutMode.defaultMode, repository().getGridLayout().getOrThrow())
        val team = UserTeam.createDefault().copy(id = TeamId("team-1"), type = TeamType.SHARED)
        repository().apply {
            setGridLayout(LayoutMode.MASONRY)
            setSelectedTeam(team)
        }

        val reopened = repository()
        assertEquals(LayoutMode.MASONRY, reopened.getGridLayout().getOrThrow())
        assertEquals("team-1", reopened.teamId)
    }

    @Test
    fun aPrivateTeamSendsNoTeamScopeAndClearingTheSessionResetsTheLayout() {
        val repository = repository()
        repository.setSelectedTeam(UserTeam.createDefault().copy(id = TeamId("mine")))
        assertNull(repository.teamId)

        repository.setGridLayout(LayoutMode.MASONRY)
        repository.clearSession()
        // A fresh repository reads GRID, so clearSession reset the stored layout itself, not only
        // the layout held by the first instance.
        assertEquals(LayoutMode.GRID, repository().getGridLayout().getOrThrow())
    }
}
