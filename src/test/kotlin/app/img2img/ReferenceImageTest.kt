package app.img2img

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.app.ActivityOptionsCompat
import app.asset.usecase.GetImageAspectRatioImpl
import app.asset.usecase.ImageAspectRatioUseCase
import app.domain.inference.ControlPreprocessor
import app.domain.inference.InferenceType
import app.generation.img2img.generationImg2ImgRoute
import app.inference.InferenceHistory
import app.inference.InferenceHistoryImpl
import app.media2.UriLoader
import asset.Asset
import asset.metadata.Dimensions
import generation.generationDi
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scenario.theme.ScenarioTheme
import usecase.inference.GetInferenceByIdUseCase
import usecase.inference.GetInferenceByIdUseCaseImpl

/**
 * The reference image screen (generationImg2ImgRoute) driving its controller, as the generation
 * graph wires them; images come from the device's photo picker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferenceImageTest {
    private val compose = createComposeRule()

    // The compose rule starts a ComponentActivity, which the app's manifest does not declare.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            Robolectric.setupContentProvider(PickedImages::class.java, "picked.images")
        }
    }).around(compose)

    private val di = DI {
        extend(generationDi())
        // As assetModule and generationModule bind them.
        bindSingleton<InferenceHistory> { InferenceHistoryImpl() }
        bindProvider<GetInferenceByIdUseCase> { GetInferenceByIdUseCaseImpl(instance(), instance()) }
        bindProvider<ImageAspectRatioUseCase> { GetImageAspectRatioImpl(instance(), instance(), instance("SimpleHttpClient")) }
        bindProvider { GenerationImg2ImgController(instance<UriLoader>(), instance<ImageAspectRatioUseCase>()) }
    }
    private val controller = di.direct.instance<GenerationImg2ImgController>()
    private val outputs = mutableListOf<GenerationImg2ImgAction.ConfirmationAction>()
    private var picked: Uri? = null

    init {
        controller.launch { controller.intentFlow.collect { if (it is GenerationImg2ImgAction.ConfirmationAction) outputs += it } }
    }

    /** The images the photo picker hands back; a path ending in .txt is not an image. */
    class PickedImages : ContentProvider() {
        override fun getType(uri: Uri) = if (uri.path!!.endsWith(".png")) "image/png" else "text/plain"
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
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

    /** The screen as the generation graph shows it, each callback sending what the graph sends. */
    private fun showScreen() {
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, picked)
            }
        }
        compose.setContent {
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides object : ActivityResultRegistryOwner {
                override val activityResultRegistry = registry
            }) {
                ScenarioTheme(darkTheme = false) {
                    val state by controller.state.collectAsState()
                    generationImg2ImgRoute(
                        model = state,
                        adjustAspectRatio = { controller.sendIntent(GenerationImg2ImgAction.AdjustAspectRatio) },
                        onEditImage = { controller.sendIntent(GenerationImg2ImgAction.ConfirmationAction.EditImage(it)) },
                        setImage = { controller.sendIntent(GenerationImg2ImgAction.ImportImage(it)) },
                        updateStrength = { controller.sendIntent(GenerationImg2ImgAction.UpdateStrength(it)) },
                        updateCompositionControl = { controller.sendIntent(GenerationImg2ImgAction.UpdateCompositionControl(it)) },
                        reset = { controller.sendIntent(GenerationImg2ImgAction.Reset) },
                        confirm = { controller.sendIntent(GenerationImg2ImgAction.ConfirmationAction.Confirm) },
                        navigateUp = { controller.sendIntent(GenerationImg2ImgAction.ConfirmationAction.Forget) },
                    )
                }
            }
        }
    }

    // The controller runs on the main looper, which Robolectric only runs when asked to.
    private fun await(condition: (Img2ImgState) -> Boolean): Img2ImgState {
        compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition(controller.state.value) }
        return controller.state.value
    }

    private fun text(text: String) = compose.onNodeWithText(text, substring = true)

    private val slider = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)

    @Test
    fun aPickedImageIsTheReferenceWithItsRatioStrengthAndCompositionControl() {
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
        assertEquals(60.0, await { it.parameters.influence == 60.0 }.parameters.influence)
        text("Strength: 60").assertExists()

        // A composition control replaces the strength slider with its own influence.
        text("Disabled").performScrollTo().performClick()
        text("Pose").performClick()
        val controlled = await { it.parameters.type == InferenceType.COMPOSITION_CONTROL }.parameters
        assertEquals(ControlPreprocessor.Pose, controlled.compositionControlModalities.single().compositionControl)
        text("Strength: 100").assertExists()

        text("Edit").performScrollTo().performClick()
        compose.waitUntil { shadowOf(Looper.getMainLooper()).idle(); outputs.isNotEmpty() }
        assertEquals(GenerationImg2ImgAction.ConfirmationAction.EditImage(imported.image!!), outputs.single())

        text("Delete").performScrollTo().performClick()
        val reset = await { !it.hasImage }.parameters
        assertEquals(InferenceType.TXT_2_IMG, reset.type)
        assertEquals(Dimensions.default, reset.dimensions)
        text("Add a reference image").assertExists()
    }

    @Test
    fun aPickedFileThatIsNoImageResetsTheReference() {
        showScreen()
        onDevice("square.png", png(40, 40))
        text("Add a reference image").performClick()
        await { it.hasImage }
        controller.sendIntent(GenerationImg2ImgAction.UpdateStrength(80.0))
        await { it.parameters.influence == 80.0 }

        // The decoder has no format for it: the import fails and the previous image goes too.
        onDevice("notes.txt", png(40, 40))
        text("Output size").assertExists()
        compose.onNode(slider).assertExists()
        controller.sendIntent(GenerationImg2ImgAction.ImportImage(picked!!))
        val state = await { !it.hasImage }
        assertNull(state.parameters.image)
        assertEquals(25.0, state.parameters.influence)
        text("Add a reference image").assertExists()
    }
}
