/*
 * Home screen tests on AppHarness against the stub. Each test signs in as a new email and sets up
 * collections and generations with the app's own HTTP client. It then shows ScenarioActivity and
 * waits on the Compose tree while the main looper is idled. After UI actions, backend state is
 * checked again through the same client. The team-scope test calls the team use cases directly,
 * without UI. The Config qualifiers set the window size in dp.
 */
package navigation.home

import user.profile.StubLog
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.domain.auth.SessionUseCase
import app.teams.ObservableTeams
import app.teams.SelectedTeam
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import team.TeamId
import teams.TeamType
import teams2.ChangeActiveTeamUseCase
import teams2.FetchTeamsUseCase
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.annotation.Config
import stubs.StubBackend

/**
 * The home as addHomeGraph registers it in the running app (its presenter, flow store and
 * controllers from the application's container), against the stub.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w480dp-h1600dp")
class HomeTest {
    /**
     * The harness owns the compose rule and the activity scenario; its chain starts the stub
     * before compose and closes the scenario afterwards.
     */
    private val app = AppHarness()
    @get:Rule val rules = app.rules
    private val compose = app.compose
    /**
     * nanoTime makes the address differ between tests, so each test signs in as a user no other
     * test has used.
     */
    private val email = "home${System.nanoTime()}@example.com"

    /**
     * Collection names in the order the backend lists them for the signed-in user; later asserts
     * compare whole lists, so order counts.
     */
    private fun collections(): List<String> =
        app.backend(HttpMethod.Get, "/v1/collections")
            .getValue("collections").jsonArray.map { it.jsonObject.getValue("name").jsonPrimitive.content }

    /**
     * Assets of one inference, filtered on the server by inferenceId.
     */
    private fun imageIds(inferenceId: String): List<String> =
        app.backend(HttpMethod.Get, "/v1/assets?inferenceId=$inferenceId")
            .getValue("assets").jsonArray.map { it.jsonObject.getValue("id").jsonPrimitive.content }

    /**
     * Images are found by a content description equal to their asset id; an empty id list gives
     * true.
     */
    private fun imagesShown(ids: List<String>) = ids.all { compose.onAllNodesWithContentDescription(it).fetchSemanticsNodes().isNotEmpty() }

    /** The node right after the one showing [text] among its siblings (an icon button beside a title). */
    private fun nextTo(text: String) = compose.onNode(SemanticsMatcher("next to $text") { node ->
        val siblings = node.parent?.children.orEmpty()
        // indexOfFirst gives the node's position, and one less is its previous sibling; for the
        // first node (−1) or one not found (−2), getOrNull returns null and the match fails.
        val before = siblings.getOrNull(siblings.indexOfFirst { it.id == node.id } - 1)
        before != null && hasText(text).matches(before)
    })

    /**
     * A clickable node directly under the row carrying the collection's name, used as that row's
     * menu button.
     */
    private fun menuOf(collection: String) = compose.onNode(hasClickAction() and hasParent(hasText(collection)))

    /**
     * Waits for both the workspace chip and the section header, so the signed-in home has
     * rendered.
     */
    private fun signedInHome() {
        app.signIn(email)
        app.show()
        app.awaitShown("Private Workspace", "COLLECTIONS")
    }

    @Test
    fun theSignedInHomeShowsRecentImagesAndCollections_andReloadsThemOnReturn() {
        app.signIn(email)
        app.createCollection("Trips")
        // generate's default count is 2, so first holds two asset ids.
        val first = imageIds(app.generate("alps"))
        app.show()
        app.awaitShown("Private Workspace", "Trips")
        app.await { imagesShown(first) }

        app.createCollection("Pets")
        // Created after the home was first shown, so it appears only if the home reloads.
        val later = imageIds(app.generate("sea", count = 1))
        compose.onNodeWithText("SHOW ALL").performClick()
        // 2 + 1 = 3 cells are expected once the full list opens, covering both generations.
        app.await { !app.shown("RECENTS") && app.shown("Images") && cells() == first.size + later.size }
        app.back()
        // Pets was created while the home was showing; seeing it after back shows the home fetched
        // again.
        app.awaitShown("Pets", "Trips")
        app.await { imagesShown(first + later) }
    }

    /** The cells of the asset grid (or the detail's pager) on screen. */
    private fun cells() = compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().sumOf { it.children.size }

    @Test
    fun aCollectionOpensAsTheGridOfItsImages_aRecentImageInTheDetail() {
        app.signIn(email)
        val trips = app.createCollection("Trips")
        // Destructuring needs at least two ids, which the default count of 2 provides.
        val (kept, other) = imageIds(app.generate("alps"))
        // Only kept is added to Trips, so the collection's grid should show exactly one cell.
        app.backend(HttpMethod.Put, "/v1/collections/$trips/assets", """{"assetIds":["$kept"]}""")
        app.show()
        app.awaitShown("Trips")
        app.await { imagesShown(listOf(kept, other)) }
        compose.onNodeWithText("Trips").performClick()
        app.await { !app.shown("RECENTS") && app.shown("Trips") && cells() == 1 }
        app.back()
        app.await { imagesShown(listOf(other)) }
        // The log is opened before the click, and the trailing space in the match excludes paths
        // that go on after the asset id.
        val log = StubLog()
        compose.onNodeWithContentDescription(other).performClick()
        app.await { !app.shown("RECENTS") && log.lines().any { it.contains("GET api.peldera.test/v1/assets/$other ") } }
    }

    @Test
    fun aGuestSeesTheGuestHomeWhoseActionsLeadToSignIn() {
        // No signIn, so the app shows the guest home.
        app.show()
        app.awaitShown("Welcome to Example App!", "Start generating images to see them here", "Create collections to see them here")
        compose.onNodeWithText("SHOW ALL").performClick()
        app.awaitShown("Get authentication link")
        app.back()
        app.awaitShown("Welcome to Example App!")
        // The button beside the COLLECTIONS header leads to sign-in as well.
        nextTo("COLLECTIONS").performClick()
        app.awaitShown("Get authentication link")
    }

    @Test
    fun switchingTeamFromTheChipScopesTheRequestsAndReloadsTheHome() {
        app.signIn(email)
        // addTeam returns the new team's id, used as the teamId query for the next collection and
        // in the final assert.
        val studio = StubBackend.addTeam(email, "Design Studio")
        app.createCollection("Mine")
        app.createCollection("Moodboard", teamId = studio)
        app.show()
        app.awaitShown("Private Workspace", "Mine")

        // More than one node can read Private Workspace; the first is clicked as the chip.
        compose.onAllNodesWithText("Private Workspace").onFirst().performClick()
        app.awaitShown("Switch Workspace", "Design Studio")
        compose.onNodeWithText("Design Studio").performClick()
        // The team's collection appears and the personal one goes, so requests now carry the
        // chosen team.
        app.await { app.shown("Moodboard") && !app.shown("Mine") && !app.shown("Switch Workspace") }
        compose.onNodeWithText("Design Studio").assertExists()
        assertEquals(studio, app.di.direct.instance<SelectedTeam>().teamId)
    }

    @Test
    fun createACollection_aRefusedNameCreatesNone_theFreePlanLimitOpensTheLimitScreen() {
        signedInHome()
        app.awaitShown("Create collections to see them here")
        // Opens the dialog from the button beside the header, replaces the field's text and
        // presses Create.
        fun create(name: String) {
            nextTo("COLLECTIONS").performClick()
            app.awaitShown("Create collection")
            compose.onNode(hasSetTextAction()).performTextReplacement(name)
            compose.onNodeWithText("Create").performClick()
        }
        create("Portraits")
        app.await { app.shown("Portraits") && !app.shown("Create collection") }
        assertEquals(listOf("Portraits"), collections())

        // A blank name closes the dialog but leaves the list unchanged.
        create("   ")
        app.await { !app.shown("Create collection") }
        assertEquals(listOf("Portraits"), collections())

        // Nine more through the backend plus Portraits make ten, so the eleventh created through
        // the UI is refused.
        repeat(9) { app.createCollection("Full $it") }
        create("Eleventh")
        app.await { compose.onAllNodesWithContentDescription("plan_limit_reach_icon").fetchSemanticsNodes().isNotEmpty() }
        // The refused create adds nothing on the backend.
        assertEquals(10, collections().size)
    }

    @Test
    fun renameThenDeleteACollectionAfterConfirming_aFailedDeleteShowsTheSnackbar() {
        app.signIn(email)
        app.createCollection("Trips")
        val pets = app.createCollection("Pets")
        app.show()
        app.awaitShown("Trips", "Pets")

        menuOf("Trips").performClick()
        compose.onNodeWithText("Rename").performClick()
        app.awaitShown("Edit collection")
        compose.onNode(hasSetTextAction()).performTextReplacement("Holidays")
        compose.onNodeWithText("Update").performClick()
        app.await { app.shown("Holidays") && !app.shown("Trips") }
        // The renamed collection keeps its place before Pets in the backend's order.
        assertEquals(listOf("Holidays", "Pets"), collections())

        menuOf("Holidays").performClick()
        compose.onNodeWithText("Delete").performClick()
        app.awaitShown("Proceed with deleting this collection?\nImages won't be affected.")
        // The menu item and the dialog's confirm button both read Delete; the last node is the
        // dialog's.
        compose.onAllNodesWithText("Delete").onLast().performClick()
        app.await { !app.shown("Holidays") }
        assertEquals(listOf("Pets"), collections())

        // Deleted meanwhile elsewhere: the backend answers 404.
        app.backend(HttpMethod.Delete, "/v1/collections/$pets")
        // The collection is already gone on the backend, so the delete confirmed below fails.
        menuOf("Pets").performClick()
        compose.onNodeWithText("Delete").performClick()
        // The dialog's title is awaited here, before its confirm is clicked.
        app.awaitShown("Delete collection")
        compose.onAllNodesWithText("Delete").onLast().performClick()
        app.awaitShown("Failed deleting collection.")
    }

    @Test
    fun aFailedRenameShowsTheSnackbar() {
        app.signIn(email)
        val trips = app.createCollection("Trips")
        app.show()
        app.awaitShown("Trips")
        // Removed behind the UI's back, so the rename that follows fails.
        app.backend(HttpMethod.Delete, "/v1/collections/$trips")
        menuOf("Trips").performClick()
        compose.onNodeWithText("Rename").performClick()
        app.awaitShown("Edit collection")
        compose.onNode(hasSetTextAction()).performTextReplacement("Holidays")
        compose.onNodeWithText("Update").performClick()
        app.awaitShown("Failed editing collection.")
    }

    @Test
    fun theTeamScope_noneForThePrivateTeam_aChosenTeamKeptByLaterFetches_resetByLogout() = runBlocking {
        app.signIn(email)
        val studio = StubBackend.addTeam(email, "Design Studio")
        val di = app.di.direct
        val selected = di.instance<SelectedTeam>()
        val fetchTeams = di.instance<FetchTeamsUseCase>()
        // After the first fetch the private team is selected, and its teamId is null, so no team
        // scope is sent.
        fetchTeams.call().getOrThrow()
        assertEquals(TeamType.PRIVATE, selected.getSelectedTeamFlow().value?.type)
        assertNull(selected.teamId)

        // The one shared team is the one addTeam created above.
        val shared = di.instance<ObservableTeams>().teamsFlow.value.single { it.type == TeamType.SHARED }
        di.instance<ChangeActiveTeamUseCase>().call(shared).getOrThrow()
        // A later fetch keeps the chosen team instead of going back to the private one.
        fetchTeams.call().getOrThrow()
        assertEquals(studio, selected.teamId)

        // After this call, both the selection and the team list hold only TeamId.empty.
        di.instance<SessionUseCase>().call().getOrThrow()
        assertEquals(TeamId.empty, selected.getSelectedTeamFlow().value?.id)
        assertEquals(listOf(TeamId.empty), di.instance<ObservableTeams>().teamsFlow.value.map { it.id })
    }

    @Test
    fun theBottomBarsHomeTabBringsTheHomeBackFromTheProfileTab() {
        // Shown as a guest, whose home has the empty-collections text to look for.
        app.show()
        app.awaitShown("Create collections to see them here")
        compose.onNodeWithText("Profile").performClick()
        app.await { !app.shown("Create collections to see them here") }
        compose.onNodeWithText("Home").performClick()
        app.awaitShown("Create collections to see them here")
    }
}
