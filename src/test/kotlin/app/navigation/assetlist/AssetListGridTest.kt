/*
 * Drives the asset grid, as the asset list graph shows it in AssetListHost, against the stub
 * backend. open signs a user in, creates images through StubCalls, shows the graph and waits until
 * the store's loaded list holds the first page. The tests then cover paging, layout and thumbnail
 * choices surviving into a new controller, and selection actions whose effects are checked on the
 * backend.
 */
package app.navigation.assetlist

import user.profile.signIn
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.asset.browser.AssetGridController
import app.asset.browser.AssetListIntent
import app.asset.browser.BrowserState
import imagegrid.LayoutMode
import imagegrid.ThumbnailSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance

/** The asset grid as the asset list graph shows it, against the stub. */
@RunWith(AndroidJUnit4::class)
class AssetListGridTest {
    private val host = AssetListHost()
    @get:Rule val rules = host.rules
    private val stub by lazy { StubCalls(host.di) }

    /**
     * The store is read through the presenter each time, so it is the instance the screens
     * currently share.
     */
    private val store get() = host.presenter.getStore()

    /**
     * This is empty whenever the state is not a loaded list.
     */
    private fun assets() = (store.state.value as? BrowserState.Loaded)?.assets.orEmpty()

    private fun open(email: String, images: Int): List<String> {
        host.di.signIn(email)
        val ids = stub.generate(images)
        host.show()
        // A page holds at most 100 images, so the wait stops at 100 even when more were made.
        host.await { assets().size == minOf(images, 100) }
        return ids
    }

    /**
     * Cells are the children of the one scrollable grid, counted from the top.
     */
    private fun cell(index: Int) = host.compose.onNode(hasScrollToIndexAction()).onChildren()[index]

    @Test
    fun allImagesOpenAsAGridThatLoadsTheNextPageAtTheEnd() {
        // 104 images make a full first page; scrolling to index 99 brings in the last 4.
        open("grid-pages@peldera.test", 104)
        host.compose.onNodeWithText("Images").assertExists()
        host.compose.onNode(hasScrollToIndexAction()).performScrollToIndex(99)
        host.await { assets().size == 104 }
    }

    @Test
    fun theLayoutAndTheThumbnailSizeChosenComeBackInTheNextGrid() {
        open("grid-layout@peldera.test", 4)
        // The top bar's menu: its layout and size entries open these sheets.
        host.clickTopBarIcon()
        host.compose.onNodeWithText("Fill in grid").performClick()
        host.compose.onNodeWithText("Masonry").performClick()
        host.await { store.state.value.gridLayout == LayoutMode.MASONRY }
        host.clickTopBarIcon()
        host.compose.onNodeWithText("Medium Thumbnails").performClick()
        host.compose.onNodeWithText("Large Thumbnails").performClick()
        host.await { store.state.value.thumbnailSize == ThumbnailSize.Large }

        // A grid opened later (as after a restart) reads both back from the preferences.
        val next = host.di.direct.instance<AssetGridController>()
        // The new controller loads its settings asynchronously, so this waits rather than
        // asserting at once.
        host.await { next.state.value.gridLayout == LayoutMode.MASONRY && next.state.value.thumbnailSize == ThumbnailSize.Large }
    }

    @Test
    fun selectedImagesAreAddedToACollectionSavedAndDeleted() {
        host.di.signIn("grid-select@peldera.test")
        val collection = stub.createCollection("Trips")
        stub.generate(4)
        host.show()
        host.await { assets().size == 4 }
        host.collectNotices()
        // The second icon from the right switches the grid to selection, where taps select cells
        // instead of opening them.
        host.clickTopBarIcon(fromRight = 1)
        host.compose.onNodeWithText("None selected").assertExists()
        cell(0).performClick()
        cell(1).performClick()
        host.compose.onNodeWithText("2 selected").assertExists()
        // In selection mode the state is Selectable, and its selected assets are the two cells
        // tapped.
        val selected = (store.state.value as BrowserState.Selectable).selectedAssets.map { it.id.value }

        host.clickTopBarIcon()
        host.compose.onNodeWithText("Collections").performClick()
        host.tapWhenShown("Trips")
        host.await { selected.all { stub.collectionIds(it) == listOf(collection) } }
        // Hiding the collections sheet through an intent closes it without a tap.
        store.sendIntent(AssetListIntent.CollectionIntent.Hide)

        host.clickTopBarIcon()
        host.compose.onNodeWithText("Save").performClick()
        host.await { host.notices.isNotEmpty() }
        assertEquals(listOf("2 image(s) saved to your gallery"), host.notices)

        host.clickTopBarIcon()
        // The first Delete is the menu entry. The second is the confirmation sheet's button, shown
        // with the Delete images title.
        host.compose.onNodeWithText("Delete").performClick()
        host.compose.onNodeWithText("Delete images").assertExists()
        host.compose.onNodeWithText("Delete").performClick()
        host.await { selected.all { stub.asset(it) == null } }
        // Of the 4 images, only the 2 that were not selected remain, and the selection is emptied.
        host.await { assets().size == 2 }
        assertEquals(emptyList<Any>(), (store.state.value as BrowserState.Selectable).selectedAssets)
        assertNull(stub.asset(selected[0]))
    }
}
