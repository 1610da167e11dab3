/*
 * Drives the generator-training flow of the full app under Robolectric against the stub backend,
 * with a fake photo picker and fake device images. The rule chain registers a content provider for
 * picked images and starts the stub before the compose rule runs. showGenerators composes the app
 * inside PickerAnswers, so a pick returns whatever picked holds at that moment, and then opens the
 * Generators tab. Drafts are made directly through the use cases from the application's container.
 * State is checked through dataset, the AssetsViewModel scoped to the training_flow back stack
 * entry, and through remote, which refetches the model from the backend. The last test checks how
 * TrainingStage values map to the four training statuses.
 */
package app.navigation.training

import app.navigation.PickerAnswers
import app.navigation.ComposeActivity
import a7.ScenarioApp
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.assets.viewmodel.AssetsViewModel
import app.di.viewmodel.DiViewModelFactory
import app.domain.enums.TrainingStage
import app.img2img.ReferenceImageTest
import app.model.ModelId
import app.model.TrainingProgress
import app.models.CreateModelUseCase
import app.models.ModelRefreshUseCase
import app.training.UpdateModelNameUseCase
import app.training.UploadTrainingImagesUseCase
import app.training4.TrainingStatus
import app.training4.toTrainingStatus
import asset.Asset
import asset.UploadState
import asset.metadata.ImageFormat
import com.almenix.apps.peldera.ScenarioApplication
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.state.Notifier
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scenario.theme.ScenarioTheme
import stubs.StubBackend
import user.profile.signIn

/**
 * Training a generator (the training graph in ScenarioApp, the application's DI), entered from the
 * generators tab, against the stub; images come from the device's photo picker.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h800dp")
class TrainingTest {
    /**
     * An Android compose rule on ComponentActivity is used so that back can reach the activity's
     * onBackPressedDispatcher.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * The middle rule runs after ComposeActivity's setup and before the compose rule. The provider
     * and the stub are therefore ready before any content is set.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(object : ExternalResource() {
        override fun before() {
            Robolectric.setupContentProvider(ReferenceImageTest.PickedImages::class.java, "picked.images")
            StubBackend.start()
        }
    }).around(compose)

    private val di = ApplicationProvider.getApplicationContext<ScenarioApplication>().di
    private lateinit var nav: NavHostController
    /**
     * Read through a lambda at each pick, so a test can change it after the app is composed.
     */
    private var picked = emptyList<Uri>()

    /** The app, where the photo picker answers with [picked]. */
    private fun showGenerators() {
        compose.setContent {
            PickerAnswers({ picked }) {
                ScenarioTheme(darkTheme = false) {
                    nav = rememberNavController()
                    ScenarioApp(nav)
                }
            }
        }
        await { shown("Generators") }
        // onLast picks the last node when the "Generators" text appears more than once.
        compose.onAllNodesWithText("Generators").onLast().performClick()
    }

    /**
     * The default step is 100 ms of looper time per poll. A larger step advances the app's timers
     * faster, while the 20 s timeout stays wall-clock time.
     */
    private fun await(step: Duration = Duration.ofMillis(100), condition: () -> Boolean) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(step); condition() }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * The dispatcher is called on the UI thread because the compose rule's activity lives there.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    private fun onTab() = nav.currentDestination?.route == "generatorTab"

    /** The training's dataset, as its screens share it. */
    private fun dataset() = ViewModelProvider(nav.getBackStackEntry("training_flow").viewModelStore, DiViewModelFactory(di.direct, null))[AssetsViewModel::class.java]
        .catalogStore.state.value

    /**
     * A 64×48 RGB image encoded as PNG. Each call encodes a fresh byte array.
     */
    private fun png() = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** An image on the device that the picker can hand back. */
    private fun onDevice(name: String): Uri = Uri.parse("content://picked.images/$name").also {
        // Registers a fresh stream of PNG bytes for the URI on the shadow content resolver, which
        // is what reading the picked image gets back.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(it, png().inputStream())
    }

    private fun remote(id: ModelId) = runBlocking {
        // Returns the use case's Result unchanged, so a deleted model shows up as a failure rather
        // than an exception.
        di.direct.instance<ModelRefreshUseCase>().call(ModelRefreshUseCase.ModelRefreshInput(id, true))
    }

    /** A draft named [name], with one training image when [withImage]. */
    private fun draft(name: String, withImage: Boolean = true) = runBlocking {
        // Each getOrThrow aborts the test on the first step that fails: creating the model, naming
        // it, then the optional upload.
        val id = di.direct.instance<CreateModelUseCase>().call().getOrThrow()
        di.direct.instance<UpdateModelNameUseCase>().call(UpdateModelNameUseCase.Input(id, name)).getOrThrow()
        if (withImage) di.direct.instance<UploadTrainingImagesUseCase>()
            .call(UploadTrainingImagesUseCase.Input(id, Asset.MediaAsset(mimeType = ImageFormat.PNG, data = png()))).getOrThrow()
        // The last expression of runBlocking, so the new draft's id is what draft returns.
        id
    }

    @Test
    fun aNewGeneratorIsNamedGivenAClassAndImagesOneUploadedAgainAndTrained() {
        di.signIn("train${System.nanoTime()}@example.com")
        showGenerators()
        compose.onNodeWithContentDescription("New generator").performClick()
        await { shown("New generator") }

        compose.onNode(hasSetTextAction()).performTextInput("Tulips")
        compose.onNode(hasSetTextAction()).performImeAction()
        // Pressing the IME action is what gets the typed name into the dataset.
        await { dataset().modelName == "Tulips" }

        compose.onNodeWithText("Category").performClick()
        await { shown("Animals") }
        compose.onNodeWithText("Animals").performClick()
        await { shown("Dog") }
        compose.onNodeWithText("Dog").performClick()
        // After the class is picked the flow is on the training home, with the chosen class shown.
        await { nav.currentDestination?.route == "trainingHome/{modelId}" && shown("Dog") }

        // The first upload meets the server unavailable: that image shows failed, and a tap sends it again.
        StubBackend.failNext("POST /v1/models/{id}/training-images", times = 3) // the client tries three times
        // Two images are picked, so exactly one of them, whichever uploads first, uses up the
        // three failures.
        picked = listOf(onDevice("one.png"), onDevice("two.png"))
        compose.onNodeWithText("Add images (0/100)").performClick()
        // Comparing sorted lists accepts either image being the failed one.
        await { dataset().images.values.sorted() == listOf(UploadState.UPLOADED, UploadState.FAILED).sorted() }
        val failed = dataset().images.filterValues { it == UploadState.FAILED }.keys.single()
        // The failed image's tile is found by a content description equal to its asset id.
        compose.onNodeWithContentDescription(failed.id.value).performClick()
        await { dataset().images.values.all { it == UploadState.UPLOADED } }

        val model = remote(dataset().modelId).getOrThrow()
        // The three values are compared as one list: the name, the class slug taken from the Dog
        // choice, and the image count written as a string, "2".
        assertEquals(listOf("Tulips", "dog", "2"), listOf(model.name, model.modelClass?.slug, "${model.trainingImages.size}"))

        compose.onNodeWithText("Train generator").performClick()
        await { nav.currentDestination?.route == "trainingResult" && shown("Generator in training") }
    }

    @Test
    fun theResultFollowsTheTrainingUntilFinishedAndClosesToTheGenerators() {
        di.signIn("result${System.nanoTime()}@example.com")
        draft("Roses")
        showGenerators()
        await { shown("Roses") }
        compose.onNodeWithText("Roses").performClick()
        await { dataset().images.isNotEmpty() }
        compose.onNodeWithText("Train generator").performClick()

        // The result reads the model every 10 s; the stub's training moves one stage per read.
        await(Duration.ofSeconds(2)) { shown("Your training is in progress") }
        await(Duration.ofSeconds(2)) { shown("Your training is now finished and you can start generating images") }
        compose.onNodeWithText("Close").performClick()
        // Closing the result returns to the generators tab, where the trained model is still
        // listed.
        await { onTab() && shown("Roses") }
    }

    @Test
    fun leavingAsksOnceImagesAreUploadedThenKeepsOrDeletesTheDraft() {
        di.signIn("leave${System.nanoTime()}@example.com")
        val roses = draft("Roses")
        draft("Tulips", withImage = false)
        showGenerators()
        await { shown("Roses") && shown("Tulips") }

        compose.onNodeWithText("Roses").performClick()
        await { dataset().images.isNotEmpty() }
        // Roses has an uploaded image, so leaving asks whether to keep or delete it.
        back()
        await { shown("Delete training") }
        compose.onNodeWithText("Keep as draft").performClick()
        await { onTab() && shown("Roses") }

        compose.onNodeWithText("Roses").performClick()
        await { dataset().images.isNotEmpty() }
        back()
        await { shown("Delete training") }
        compose.onNodeWithText("Delete").performClick()
        await { onTab() && !shown("Roses") }
        // A deleted draft is gone from the backend too, so refetching it fails.
        assertEquals(true, remote(roses).isFailure)

        // With no image uploaded, leaving deletes the draft without asking.
        compose.onNodeWithText("Tulips").performClick()
        await { dataset().modelName == "Tulips" }
        back()
        await { onTab() && !shown("Tulips") }
    }

    @Test
    fun aPickWithNoImageMakesNoDraftAndTrainingWithoutImagesIsRefused() {
        di.signIn("refused${System.nanoTime()}@example.com")
        val notes = mutableListOf<String>()
        // Collects notifier messages into notes on the main scope, which only advances while await
        // idles the looper.
        MainScope().launch { di.direct.instance<Notifier>().events.collect { notes += it.message } }
        showGenerators()
        compose.onNodeWithContentDescription("New generator").performClick()
        await { shown("New generator") }

        picked = listOf(Uri.parse("file:///nowhere/notes.txt")) // no such file on the device
        compose.onNodeWithText("Add images (0/100)").performClick()
        await { "Failed to read images.\nPlease try again." in notes }
        // The unreadable pick created no model: the id stays empty and the dataset has no images.
        assertEquals(ModelId.empty to emptyMap<Asset, UploadState>(), dataset().let { it.modelId to it.images })

        compose.onNode(hasSetTextAction()).performTextInput("Tulips")
        compose.onNode(hasSetTextAction()).performImeAction()
        await { dataset().modelName == "Tulips" }
        // Training is asked for with a name but no images.
        compose.onNodeWithText("Train generator").performClick()
        await { "Failed to train generator.\nPlease try again." in notes }
        // The refusal keeps the flow on the training home and leaves the dataset out of its
        // loading state.
        assertEquals("trainingHome/{modelId}" to false, nav.currentDestination?.route to dataset().loading)
    }

    @Test
    fun trainingStagesShowAsFourSteps() {
        // A null stage becomes a null progress, which should map to Finished.
        fun status(stage: TrainingStage?) = toTrainingStatus(stage?.let { TrainingProgress(stage = it) })
        // Six inputs map onto four statuses: Pending and StartingGenerateClass give Pending,
        // RunningGenerateClass and StartingTrain give Processing, RunningTrain gives Training, and
        // no progress gives Finished.
        assertEquals(
            listOf(TrainingStatus.Pending, TrainingStatus.Pending, TrainingStatus.Processing, TrainingStatus.Processing,
                TrainingStatus.Training, TrainingStatus.Finished),
            listOf(TrainingStage.Pending, TrainingStage.StartingGenerateClass, TrainingStage.RunningGenerateClass,
                TrainingStage.StartingTrain, TrainingStage.RunningTrain, null).map(::status),
        )
    }
}
