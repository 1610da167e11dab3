package app.navigation.assetlist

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
import org.robolectric.annotation.Config

/** The asset grid (issue 11) as the asset list graph shows it, against the stub. */
@RunWith(AndroidJUnit4::class)
@Config(application = AssetListTestApp::class)
class AssetListGridTest {
    private val host = AssetListHost()
    @get:Rule val rules = host.rules
    private val stub by lazy { StubCalls(host.di) }

    private val store get() = host.presenter.getStore()

    private fun assets() = (store.state.value as? BrowserState.Loaded)?.assets.orEmpty()

    private fun open(email: String, images: Int): List<String> {
        host.di.signIn(email)
        val ids = stub.generate(images)
        host.show()
        host.await { assets().size == minOf(images, 100) }
        return ids
    }

    private fun cell(index: Int) = host.compose.onNode(hasScrollToIndexAction()).onChildren()[index]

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
        host.await { next.state.value.gridLayout == LayoutMode.MASONRY && next.state.value.thumbnailSize == ThumbnailSize.Large }
    }

}
