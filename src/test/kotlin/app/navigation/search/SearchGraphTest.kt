/*
 * Exercises the search graph end to end through SearchFlowDriver, with a new email signed in
 * before each test. Each test seeds the library by uploading images straight through the searcher,
 * then drives the composed screens and waits on the current route, on what is shown, or on the
 * flow's view model state. The tests cover paged text search, search by an image read from a
 * content provider, the no-result and error messages, and the path from detail to editor. The last
 * test calls the search manager directly to check its paging rules.
 */
package app.navigation.search

import app.navigation.ComposeActivity
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.domain.search.SearchManager
import app.search.SearchCriteria
import app.search2.SearchFlows
import billing.NoPreviousSearch
import billing.NoResults
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Search as ScenarioApp registers it, on the app's container, against the stub. */
@RunWith(AndroidJUnit4::class)
class SearchGraphTest {
    private val compose = createComposeRule()
    /**
     * ComposeActivity is the outer rule, so it starts before the compose rule and ends after it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(compose)
    /**
     * The driver shares this compose rule, so its content, clicks and waits act on the same host
     * as the test's own assertions.
     */
    private val search = SearchFlowDriver(compose)

    @Before
    fun signIn() = search.signIn()

    /** A PNG the photo picker hands back. */
    class PickedImages : ContentProvider() {
        // Only the type is answered here; the test registers the image bytes for the URI on the
        // shadowed content resolver.
        override fun getType(uri: Uri) = "image/png"
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun aTextSearchPagesOnAsTheResultsScrollAndIsCleared() {
        // Fifty-one tulips are one more than the first page of 50, so the last one arrives only
        // after scrolling; "rose" must never be counted, or the sizes below would be off.
        repeat(51) { search.upload("tulip $it") }
        search.upload("rose")
        search.openSearch()
        compose.onNodeWithText("Discover your images").assertExists()
        search.searchFor("tulip")
        search.await { search.results().size == 50 }
        // Index 49 is the last row of the first page, and reaching it is what loads the 51st
        // result.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(49)
        search.await { search.results().size == 51 }

        compose.onNodeWithText("Clear").performClick()
        // After Clear, the query no longer shows anywhere on screen.
        compose.onNodeWithText("tulip").assertDoesNotExist()
    }

    @Test
    fun anImagePickedFromTheDeviceIsUploadedThenSearchedBy() {
        // Poppy's 0xEE1100 lies close to the picked 0xFF0000 while sea is blue, so a search by the
        // picked image should rank poppy first.
        val poppy = search.upload("poppy", search.png(0xEE1100))
        search.upload("sea", search.png(0x0022FF))
        val picked = Uri.parse("content://picked.images/red.png")
        // The authority matches the host of the picked URI, so the resolver routes that URI to
        // PickedImages.
        Robolectric.setupContentProvider(PickedImages::class.java, "picked.images")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, search.png(0xFF0000).inputStream())
        search.openSearch(picked)

        // The pick button is the clickable node inside the text field.
        val pickButton = hasClickAction() and hasAnyAncestor(hasSetTextAction())
        compose.onNode(pickButton).performClick()
        // the picked image, once uploaded, stands in the field where the button was
        search.await { search.shows(pickButton) }
        // An empty query makes the picked image the only search input.
        search.searchFor("")
        search.await { search.results().isNotEmpty() }
        assertEquals(poppy.id, search.results().first().id.value)
    }

    @Test
    fun aSearchWithNoResultOrThatFailsShowsItsMessage() {
        // Nothing was uploaded for this user, so "orchid" finds nothing.
        search.openSearch()
        search.searchFor("orchid")
        search.await { search.shows(hasText("No results")) }
        // Neither a query nor an image: the backend's reason shows under the field.
        search.searchFor("")
        search.await { search.shows(hasText("Type something or pick an image to search for")) }
    }

    @Test
    fun aResultOpensInTheDetailThenTheEditor() {
        // Uploads "tulip", searches for it, opens the first result and taps Edit, returning once
        // the editor state is ready.
        search.openEditor("tulip")
        compose.onNodeWithText("Edit image").assertExists()
        // nothing edited: back leaves the editor for the detail without asking
        compose.onNodeWithContentDescription("Back").performClick()
        search.await { search.route() == SearchFlows.searchAssetDetailView.routeName }
    }

    @Test
    fun pagingGoesOnFromTheLastSearchThatFoundSomething() = runBlocking {
        // one manager, as searchModule gives it to both use cases
        val manager = search.di.direct.instance<SearchManager>()
        // Before any search there is nothing to page on.
        assertEquals(NoPreviousSearch, manager.nextPage().exceptionOrNull())
        search.upload("lily")
        assertEquals(1, manager.newSearch(SearchCriteria("lily")).getOrThrow().size)
        // A search that finds nothing leaves the paging on the last one that did.
        assertEquals(NoResults, manager.newSearch(SearchCriteria("daisy")).exceptionOrNull())
        // Paging is still on "lily", whose single result already filled the first page, so there
        // is no next page.
        assertEquals(NoResults, manager.nextPage().exceptionOrNull())
        manager.clear()
        // Clearing drops the remembered search, so paging fails as it did before any search.
        assertEquals(NoPreviousSearch, manager.nextPage().exceptionOrNull())
    }
}
