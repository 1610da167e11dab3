package app.navigation.assetlist

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.asset.browser.BrowserState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The asset grid (issue 11) as the asset list graph shows it, against the stub. */
@RunWith(AndroidJUnit4::class)
@Config(application = AssetListTestApp::class)
class AssetListGridTest {
    private val host = AssetListHost()
    @get:Rule val rules = host.rules
    private val stub by lazy { StubCalls(host.di) }

    private val grid get() = host.presenter.getStore().state.value

    private fun assets() = (grid as? BrowserState.Loaded)?.assets.orEmpty()

    @Test
    fun allImagesOpenAsAGridThatLoadsTheNextPageAtTheEnd() {
        host.di.signIn("grid-pages@peldera.test")
        stub.generate(104)
        host.show()
        host.await { assets().size == 100 }
        host.compose.onNodeWithText("Images").assertExists()
        host.compose.onNode(hasScrollToIndexAction()).performScrollToIndex(99)
        host.await { assets().size == 104 }
    }
}
