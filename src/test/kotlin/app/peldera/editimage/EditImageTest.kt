/*
 * Runs the image editor inside the app, opened by SearchFlowDriver from a search result's detail,
 * and checks the edits the stub backend makes: background removal, pixelation and upscaling, plus
 * saving and leaving. Each test signs in through the driver and starts collecting Notifier
 * messages into notices. It then opens the editor on a generated PNG, taps an edit, and waits in
 * result until the editor's page asset changes id. The new asset's image is downloaded from its
 * URL and its pixels checked. Failures are checked through notices and the editor's state instead.
 */
package app.peldera.editimage

import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.ComposeActivity
import app.navigation.search.SearchFlowDriver
import app.search2.SearchFlows
import app.state.Notifier
import asset.Asset
import asset.metadata.AssetType
import editor.EditorState.AssetState
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The editor as the search graph opens it from a result's detail, on the app's container, against the stub. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class EditImageTest {
    private val compose = createComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(compose)
    /**
     * The driver owns the search flow's helpers used below: signing in, waiting, opening the
     * editor, reading the editor state and the route, and making PNGs.
     */
    private val search = SearchFlowDriver(compose)
    private val notices = mutableListOf<String>()

    // white, with a green square in the middle
    private val cat get() = search.png(0xFFFFFF, size = 16, centre = 0x00AA00)

    @Before
    fun signIn() {
        search.signIn()
        // Collected on Dispatchers.Default, so messages arrive without the main looper being
        // idled.
        CoroutineScope(Dispatchers.Default).launch { search.di.direct.instance<Notifier>().events.collect { notices += it.message } }
    }

    /** The edit that replaced [source] in the editor, once the stub made it. */
    private fun result(source: Asset): Asset.ImageAsset {
        // Waits until the editor shows a Page whose asset id differs from the source, which is the
        // sign that the stub's edit has replaced it.
        search.await { (search.editor() as? AssetState.Page)?.asset.let { it != null && it.id != source.id } }
        // The casts throw ClassCastException if the state is not an AssetState or the asset is not
        // an image.
        return (search.editor() as AssetState).asset as Asset.ImageAsset
    }

    /**
     * Downloads and decodes the image at the asset's base URL. ImageIO.read gives null when the
     * bytes are not an image it can read.
     */
    private fun pixels(asset: Asset.ImageAsset) = ImageIO.read(URL(asset.url.base))

    /**
     * Takes the last clickable node with the text, for when the same label appears more than once,
     * as "Pixelate" and "Upscale" do when opening a tool and then applying it.
     */
    private fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onLast().performClick()

    @Test
    fun theBackgroundIsErased() {
        val source = search.openEditor("cat", cat).asset
        click("Background")
        val erased = result(source)
        assertEquals(AssetType.BackgroundRemoval, erased.metadata.type)
        assertEquals(source.id, erased.metadata.parentId)
        val image = pixels(erased)
        // ushr 24 keeps only the alpha byte. 0 means the corner's white background is now fully
        // transparent.
        assertEquals(0, image.getRGB(0, 0) ushr 24)
        // The green centre stays opaque and unchanged.
        assertEquals(0xFF00AA00.toInt(), image.getRGB(8, 8))
    }

    @Test
    fun pixelateWithAGridSizeNoiseAndBackgroundOptionsAndAPublicPalette() {
        val source = search.openEditor("cat", cat).asset
        click("Pixelate")
        search.await { search.editor() is AssetState.Pixelate }
        click("32px")
        // the switches of Remove noise, Remove background and Custom color palette, in this order
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[2].performClick()
        search.await { search.shows(hasText("Public")) }
        // Runs the OnClick semantics action directly on the first clickable sibling of the
        // "Public" label.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Public"))).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        search.await { (search.editor() as AssetState.Pixelate).parameters.colorPalette != null }
        val parameters = (search.editor() as AssetState.Pixelate).parameters
        assertEquals(true, parameters.removeNoise)
        click("Pixelate")

        val pixelated = pixels(result(source))
        // Each palette colour is packed as 24-bit RGB. For example, red 255, green 0, blue 0 gives
        // 0xFF0000.
        val palette = parameters.colorPalette!!.colors.map { (it.red shl 16) or (it.green shl 8) or it.blue }.toSet()
        for (x in 0 until pixelated.width) for (y in 0 until pixelated.height) {
            // The infix and binds tighter than in, so the pixel's alpha is masked off before it is
            // looked up in the palette.
            assertTrue(pixelated.getRGB(x, y) and 0xFFFFFF in palette)
        }
    }

    @Test
    fun upscaleByAFactor() {
        val source = search.openEditor("cat", cat).asset
        click("Upscale")
        search.await { search.editor() is AssetState.Upscale }
        click("4x")
        click("Upscale")
        val upscaled = result(source)
        assertEquals(AssetType.Upscale, upscaled.metadata.type)
        // The 16-pixel source upscaled 4x gives 64.
        assertEquals(64, pixels(upscaled).width)
    }

    @Test
    fun theResultIsSavedToTheGalleryThenLeavingDoesNotAsk() {
        val source = search.openEditor("cat", cat).asset
        click("Background")
        result(source)
        compose.onNodeWithContentDescription("Save").performClick()
        search.await { notices.isNotEmpty() }
        assertEquals(listOf("1 image(s) saved to your gallery"), notices)
        // The shadow resolver records every insert. There must be exactly one, into external
        // images.
        val gallery = shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.single().uri)

        compose.onNodeWithContentDescription("Back").performClick()
        // Once the result is saved, Back returns to the detail without asking.
        search.await { search.route() == SearchFlows.searchAssetDetailView.routeName }
    }

    @Test
    fun leavingAnUnsavedResultAsksFirst() {
        val source = search.openEditor("cat", cat).asset
        click("Background")
        result(source)
        compose.onNodeWithContentDescription("Back").performClick()
        search.await { search.shows(hasText("Leave the editor?")) }
        click("Cancel")
        search.await { !search.shows(hasText("Leave the editor?")) }
        // Cancelling keeps the editor open on its route.
        assertEquals(SearchFlows.searchAssetDetailEditImageView.routeName, search.route())

        compose.onNodeWithContentDescription("Back").performClick()
        search.await { search.shows(hasText("Leave the editor?")) }
        click("Leave")
        search.await { search.route() == SearchFlows.searchAssetDetailView.routeName }
    }

    @Test
    fun aFailedUpscaleKeepsTheImageAndSaysSo() {
        // four times 1100 pixels is more than the backend makes
        val source = search.openEditor("wide", search.png(0x3366FF, size = 1100)).asset
        click("Upscale")
        search.await { search.editor() is AssetState.Upscale }
        click("4x")
        click("Upscale")
        search.await { notices.isNotEmpty() }
        assertEquals(listOf("We were not able to upscale your image."), notices)
        val state = search.editor() as AssetState.Upscale
        // After the failure the editor is no longer upscaling and still holds the source asset.
        assertEquals(false, state.upscaling)
        assertEquals(source, state.asset)
    }
}
