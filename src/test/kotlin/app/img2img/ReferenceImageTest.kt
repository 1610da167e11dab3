package app.img2img

import app.navigation.PickerAnswers
import app.navigation.ComposeActivity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.viewmodel.DiViewModelFactory
import app.domain.inference.ControlPreprocessor
import app.domain.inference.InferenceType
import app.hub.action.EditorAction
import app.inference2.CompositionControlModality
import app.model.ModelId
import app.navigation.GenerationHubRoute
import app.navigation.Routes
import app.navigation.destination.Destination
import app.navigation.generation.addAnimatedGenerationGraph
import app.navigation3.ScenarioAppState
import app.navigation3.rememberScenarioAppState
import asset.metadata.Dimensions
import com.almenix.apps.peldera.ScenarioApplication
import editor.EditorAction as EditImageAction
import editor.EditorState
import generation.presenter.GenerationPresenter
import mapping.serializeColorPalettes
import user.profile.signIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scenario.theme.ScenarioTheme

/**
 * The reference image screen (Routes.generationImg2Img) as ScenarioApp's generation graph opens it
 * from the hub, on the flow's presenter from the application's DI, against the stub; images come
 * from the device's photo picker.
 */
/** What the device's gallery received. */
private val saved = mutableListOf<ByteArrayOutputStream>()

@RunWith(AndroidJUnit4::class)
class ReferenceImageTest {
    private val compose = createComposeRule()

    @get:Rule val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(object : ExternalResource() {
        override fun before() {
            Robolectric.setupContentProvider(PickedImages::class.java, "picked.images")
            Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        }
    }).around(compose)

    private val di = ApplicationProvider.getApplicationContext<ScenarioApplication>().di
        .also { it.signIn("img2img${System.nanoTime()}@peldera.test") }
    private lateinit var appState: ScenarioAppState
    private var picked: Uri? = null

    /** The flow's presenter, as its graph entry keeps it; the reference image screen reads its img2img. */
    private val flow: GenerationPresenter get() = compose.runOnIdle {
        val entry = appState.navController.getBackStackEntry(Routes.newGenerationFlow.routeName)
        ViewModelProvider(entry.viewModelStore, DiViewModelFactory(di, null))[GenerationPresenter::class.java]
    }
    private val controller get() = flow.img2img

    /** The images the photo picker hands back, typed by their path's ending. */
    class PickedImages : ContentProvider() {
        override fun getType(uri: Uri) = if (uri.path!!.endsWith(".png")) "image/png" else "image/webp"
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** The device's gallery, where the editor saves: each insert is a new image, written to [saved]. */
    class Gallery : ContentProvider() {
        override fun getType(uri: Uri) = "image/jpeg"
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, saved.size.toLong()).also {
            shadowOf(context!!.contentResolver).registerOutputStream(it, ByteArrayOutputStream().also(saved::add))
        }
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private fun png(width: Int, height: Int): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Puts [bytes] on the device under [name], for the picker to answer with. */
    private fun onDevice(name: String, bytes: ByteArray): Uri = Uri.parse("content://picked.images/$name").also {
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(it, bytes.inputStream())
        picked = it
    }

    /** The hub with a prompt, as the generation graph shows it; its reference image panel opens the screen. */
    private fun showScreen() {
        compose.setContent {
            PickerAnswers({ picked }) {
                ScenarioTheme(darkTheme = false) {
                    val navController = rememberNavController()
                    appState = rememberScenarioAppState(navController)
                    NavHost(navController, startDestination = "start") {
                        composable("start") {}
                        addAnimatedGenerationGraph(appState = appState)
                    }
                }
            }
        }
        compose.runOnIdle { appState.navigate(GenerationHubRoute.Args(modelId = ModelId("model_public_landscapes"))) }
        awaitRoute(Routes.generationHub)
        flow.hubStore.sendIntent(EditorAction.ModifierAction.AddModifiersAction(listOf("a lighthouse")))
        // The panel sits under the Generate button on a small screen: its click action opens it.
        text("Reference image").performSemanticsAction(SemanticsActions.OnClick)
        awaitRoute(Routes.generationImg2Img)
    }

    private fun awaitUi(condition: () -> Boolean) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    private fun awaitRoute(destination: Destination) = awaitUi { appState.navController.currentDestination?.route == destination.routeName }

    // The controller runs on the main looper, which Robolectric only runs when asked to.
    private fun await(condition: (Img2ImgState) -> Boolean): Img2ImgState {
        awaitUi { condition(controller.state.value) }
        return controller.state.value
    }

    private fun text(text: String) = compose.onNodeWithText(text, substring = true)

    private val slider = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)

    @Test
    fun aPickedImageEditedAndConfirmedIsWhatTheHubGeneratesFrom() {
        showScreen()
        onDevice("wide.png", png(64, 36))
        text("Add a reference image").performClick()
        val imported = await { it.hasImage }.parameters
        assertEquals(InferenceType.IMG_2_IMG, imported.type)
        text("Output size: 512x512").assertExists()

        // The ratio snaps to the preset nearest the image's 16:9.
        text("Adjust ratio").performClick()
        assertEquals(Dimensions(912, 512), await { it.isToggled }.parameters.dimensions)
        text("Output size: 912x512").assertExists()
        text("Strength: 25").assertExists()
        compose.onNode(slider).performSemanticsAction(SemanticsActions.SetProgress) { it(60f) }
        await { it.parameters.influence == 60.0 }
        text("Strength: 60").assertExists()

        // Edit opens the editor on the image; what it saves comes back as the reference.
        text("Edit").performScrollTo().performClick()
        awaitRoute(Routes.generationDraroMex)
        val editor = flow.editImageController
        awaitUi { editor.state.value is EditorState.AssetState.Page }
        editor.sendIntent(EditImageAction.EraseBackground)
        awaitUi { (editor.state.value as? EditorState.AssetState.Page)?.asset.let { it != null && it != imported.image } }
        val erased = (editor.state.value as EditorState.AssetState.Page).asset
        editor.sendIntent(EditImageAction.Save)
        awaitRoute(Routes.generationImg2Img)
        assertEquals(true, saved.single().size() > 0)
        assertEquals(erased, await { it.parameters.image == erased }.parameters.image)

        text("Confirm").performClick()
        awaitRoute(Routes.generationHub)
        awaitUi { flow.hubStore.state.value.parameters.image == erased }
        compose.onNodeWithText("Generate").performClick()
        // The stub takes an img2img only with its image, so the reference went with the request.
        awaitRoute(Routes.inferenceResult)
        val inference = flow.inferenceResultController.state.value.parameters
        assertEquals(InferenceType.IMG_2_IMG to Dimensions(912, 512), inference.type to inference.dimensions)
    }

    @Test
    fun compositionControlTakesOverTheStrengthAndDeleteOrAFailedImportResets() {
        showScreen()
        onDevice("square.png", png(40, 40))
        text("Add a reference image").performClick()
        await { it.hasImage }

        // A composition control replaces the strength slider with its own influence.
        text("Disabled").performScrollTo().performClick()
        text("Pose").performClick()
        val controlled = await { it.parameters.type == InferenceType.COMPOSITION_CONTROL }.parameters
        assertEquals(ControlPreprocessor.Pose, controlled.compositionControlModalities.single().compositionControl)
        text("Strength: 100").assertExists()
        text("Strength: 25").assertDoesNotExist()
        // The request carries the influence as a fraction, to two decimals.
        assertEquals("${ControlPreprocessor.Pose.key}:0.75", listOf(CompositionControlModality(ControlPreprocessor.Pose, 75.0)).serializeColorPalettes())

        text("Delete").performScrollTo().performClick()
        val deleted = await { !it.hasImage }.parameters
        assertEquals(InferenceType.TXT_2_IMG to emptyList<Any>(), deleted.type to deleted.compositionControlModalities)
        text("Add a reference image").assertExists()

        // An image of a type the app doesn't send is taken as png.
        onDevice("square.webp", png(40, 40))
        text("Add a reference image").performClick()
        await { it.hasImage }
        controller.sendIntent(GenerationImg2ImgAction.UpdateStrength(80.0))
        await { it.parameters.influence == 80.0 }
        // A file that can't be read: the import fails and the previous image goes too.
        controller.sendIntent(GenerationImg2ImgAction.ImportImage(Uri.parse("file:///nowhere/notes.txt")))
        val failed = await { !it.hasImage }.parameters
        assertEquals(25.0, failed.influence)
        text("Add a reference image").assertExists()
    }
}
