/*
 * Drives the asset detail screen, reached through the grid of the asset list graph that
 * AssetListHost builds, against the stub backend. Each test signs in its own user and creates
 * images through StubCalls, then openDetail shows the graph, waits for the grid's first page, taps
 * a cell and waits for the detail to hold the same page. Actions go through taps, back presses or
 * router intents, and each test checks both the router's state and what the backend holds
 * afterward.
 */
package app.navigation.assetlist

import user.profile.signIn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.asset.browser.BrowserState
import app.asset.route.AssetRoutes
import app.assetdetail.AssetDetailAction
import app.assetdetail.Modal
import app.domain.model.GenerationAction
import app.loadstate.LoadState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The asset detail, opened from the grid of the asset list graph, against the stub. */
@RunWith(AndroidJUnit4::class)
class AssetDetailTest {
    /**
     * The host owns the compose rule and the nav controller. Its rule chain is exposed here so
     * JUnit runs it around each test.
     */
    private val host = AssetListHost()
    @get:Rule val rules = host.rules
    /**
     * Built on first use, from the application's container.
     */
    private val stub by lazy { StubCalls(host.di) }

    /**
     * This is read anew on each access, so every await sees the router's latest state.
     */
    private val detail get() = host.presenter.getRouter().state.value

    private fun route() = host.nav.currentBackStackEntry?.destination?.route

    /** Signs in, makes [images] images, opens the grid and taps its [index]th image. */
    private fun openDetail(images: Int, index: Int = 0): List<String> {
        // The images exist on the backend before the grid is shown, so its first load lists them.
        val ids = stub.generate(images)
        host.show()
        // A page holds at most 100 images: with 104 generated, the grid waits for 100, and the
        // rest come only on scrolling.
        host.await { (host.presenter.getStore().state.value as? BrowserState.Loaded)?.assets?.size == minOf(images, 100) }
        // The cells are the children of the scrollable grid; tapping one opens the detail at that
        // image.
        host.compose.onNode(hasScrollToIndexAction()).onChildren()[index].performClick()
        host.await { route() == AssetRoutes.detailViewRoute.routeName }
        // The detail takes the same page the grid loaded.
        host.await { detail.assets.size == minOf(images, 100) }
        return ids
    }

    private fun highlighted() = detail.highlightedAsset.id.value

    @Test
    fun theDetailSwipesBetweenImagesShowsTheirGenerationAndLoadsMoreAtTheEnd() {
        host.di.signIn("detail-browse@peldera.test")
        // 104 images make one full page of 100 plus 4 on the next page, which the scroll at the
        // end of this test loads.
        openDetail(104)
        val assets = detail.assets.map { it.id.value }
        assertEquals(assets[0], highlighted())
        // The pager is the taller of the two lists; the strip of thumbnails the other.
        val lists = host.compose.onAllNodes(hasScrollToIndexAction())
        // There are exactly two scrollable lists, so sorting them by height splits the pager from
        // the strip.
        val (pager, strip) = (0..1).map { lists[it] }.sortedByDescending { it.fetchSemanticsNode().size.height }
        // A swipe to the left brings in the next image, so the highlight moves from the first
        // asset to the second.
        pager.performTouchInput { swipeLeft() }
        host.await { highlighted() == assets[1] }

        // The middle icon of the bottom bar expands the details: the prompt the image was made with.
        host.clickBottomBarIcon(1)
        // The first lambda is printed if the wait times out.
        host.await({ "$detail ${detail.highlightedAsset}" }) { detail.expandedDetails && detail.highlightedAsset.parameters != null }
        host.compose.onNodeWithText("Prompt").assertExists()
        // This is the default prompt that StubCalls.generate uses.
        host.compose.onNodeWithText("a lighthouse").assertExists()
        host.clickBottomBarIcon(1)
        host.await { !detail.expandedDetails }

        // A thumbnail three pages on, as the strip selects it, is where the pager settles.
        host.presenter.getRouter().sendIntent(AssetDetailAction.SelectAtIndex(4))
        host.await { highlighted() == assets[4] }
        host.compose.waitForIdle()
        assertEquals(assets[4], highlighted())

        // Index 99 is the last cell of the first page; reaching it loads the remaining 4.
        strip.performScrollToIndex(99)
        host.await { detail.assets.size == 104 }
    }

    @Test
    fun theImageIsSavedToTheGalleryThenDeletedAfterConfirming() {
        host.di.signIn("detail-delete@peldera.test")
        // Three images, with the middle one opened, so one image stays on each side of it.
        val ids = openDetail(3, index = 1)
        // Collecting starts before the save so that its notice is caught.
        host.collectNotices()
        val shown = highlighted()
        // The leftmost bottom icon saves; the notice counts one image.
        host.clickBottomBarIcon(0)
        host.await { host.notices.isNotEmpty() }
        assertEquals(listOf("1 image(s) saved to your gallery"), host.notices)

        // The rightmost bottom icon opens the delete confirmation, whose Delete button is tapped
        // next.
        host.clickBottomBarIcon(2)
        host.compose.onNodeWithText("Delete images").assertExists()
        host.compose.onNodeWithText("Delete").performClick()
        host.await { stub.asset(shown) == null }
        // The previous image takes its place, and the sheet closes.
        host.await { detail.assets.size == 2 && detail.modal == Modal.None }
        // The other two ids remain, and the first of them is the highlighted one.
        assertEquals(ids.toSet() - shown, detail.assets.map { it.id.value }.toSet())
        assertEquals(detail.assets[0].id.value, highlighted())
    }

    @Test
    fun tagsAreAddedRenamedAndRemoved() {
        host.di.signIn("detail-tags@peldera.test")
        openDetail(1)
        val id = highlighted()
        host.clickBottomBarIcon(1)
        // The tags section belongs to the expanded details, so their parameters must have loaded
        // first.
        host.await { detail.highlightedAsset.parameters != null }
        host.clickIconBeside("Tags")
        host.compose.onNode(hasSetTextAction()).performTextInput("sunset")
        host.compose.onNodeWithText("Add").performClick()
        // The backend is checked directly, not only the screen.
        host.await { stub.tags(id) == listOf("sunset") }

        // The chip is drawn from the detail's state, so that state must hold the tag before the
        // chip can be tapped.
        host.await { detail.highlightedAsset.tags == listOf("sunset") }
        host.compose.onNode(hasText("sunset") and hasClickAction()).performClick()
        host.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("dusk")
        host.compose.onNodeWithText("Rename").performClick()
        host.await { stub.tags(id) == listOf("dusk") }

        host.await { detail.highlightedAsset.tags == listOf("dusk") }
        // Each tag's remove button is described as Remove followed by the tag.
        host.compose.onNodeWithContentDescription("Remove dusk").performClick()
        host.await { stub.tags(id) == emptyList<String>() }
    }

    @Test
    fun theImageGoesIntoACollectionAndRefineOpensTheHubWithIt() {
        host.di.signIn("detail-collections@peldera.test")
        // The collection is created before the detail opens, so the collections sheet lists it.
        val collection = stub.createCollection("Trips")
        openDetail(2)
        val id = highlighted()
        // With no argument, the rightmost top-bar icon is the one tapped.
        host.clickTopBarIcon()
        host.compose.onNodeWithText("Add to collections").performClick()
        host.tapWhenShown("Trips")
        host.await { stub.collectionIds(id) == listOf(collection) }
        // Tapped again, it takes the image out.
        host.await { host.compose.onAllNodes(isOn()).fetchSemanticsNodes().size == 1 }
        host.compose.onNodeWithText("Trips").performClick()
        host.await { stub.collectionIds(id) == emptyList<String>() }
        // Close waits while the update runs.
        host.await { host.compose.onAllNodes(hasText("Close") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        host.compose.onNodeWithText("Close").performClick()
        host.await { detail.modal == Modal.None }

        host.clickTopBarIcon()
        host.compose.onNodeWithText("Refine").performClick()
        // The host's bare hub destination records each Args it is opened with. single() asserts
        // that exactly one navigation happened, carrying this image and the Refine action.
        host.await { host.hubOpened.isNotEmpty() }
        assertEquals(id, host.hubOpened.single().assetId?.value)
        assertEquals(GenerationAction.Refine, host.hubOpened.single().generationType)
    }

    @Test
    fun backClosesTheOpenSheetFirstThenReturnsToTheGrid() {
        host.di.signIn("detail-back@peldera.test")
        openDetail(1)
        host.clickBottomBarIcon(2)
        host.await { detail.modal == Modal.Delete }
        host.compose.onNodeWithText("Delete images").assertExists()
        // Back is dispatched on the UI thread through the activity's dispatcher, as a system back
        // press would be.
        val back = { host.compose.runOnUiThread { host.compose.activity.onBackPressedDispatcher.onBackPressed() } }
        back()
        host.await { detail.modal == Modal.None }
        host.compose.waitForIdle()
        // The first back press was taken by the sheet, so the detail route remains.
        assertEquals(AssetRoutes.detailViewRoute.routeName, route())
        back()
        host.await { route() == AssetRoutes.gridRoute.routeName }
    }

    @Test
    fun aDeleteTheBackendRefusesKeepsTheImageAndClosesTheSheet() {
        host.di.signIn("detail-refused@peldera.test")
        val ids = openDetail(2)
        val shown = highlighted()
        // The details load first: the list's update when they come closes an open confirmation.
        host.await { detail.highlightedAsset.parameters != null && detail.state == LoadState.Idle }
        // Deleted elsewhere meanwhile: the backend answers 404 to this delete.
        stub.delete(shown)
        // The confirmation opens only after the details have settled, so no list update closes it
        // early.
        host.clickBottomBarIcon(2)
        host.compose.onNodeWithText("Delete").performClick()
        host.await { detail.modal == Modal.None }
        // The refused delete leaves every image in place and the same one highlighted.
        assertEquals(ids.toSet(), detail.assets.map { it.id.value }.toSet())
        assertEquals(shown, highlighted())
    }
}
