/*
 * Runs the whole app composable against the stub backend and checks the generators tab reached
 * from the nav bar. Generators are made outside the UI, through use cases taken from the
 * application's DI container, then the UI is polled until they appear. The await helper advances
 * Robolectric's main looper by 100 ms on each poll, so work posted to the main thread keeps
 * running while the test waits. The tests cover the guest view and its sign-in action, refreshing
 * when the tab is shown again or pulled, opening a trained generator versus a draft, and loading a
 * second page.
 */
package app.navigation.tabs

import app.navigation.ComposeActivity
import a7.ScenarioApp
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import app.models.CreateModelUseCase
import app.models.ModelRefreshUseCase
import app.navigation.Routes
import app.training.TrainModelUseCase
import app.training.UploadTrainingImagesUseCase
import asset.Asset
import asset.metadata.ImageFormat
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import app.training.UpdateModelNameUseCase
import com.almenix.apps.peldera.ScenarioApplication
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scenario.theme.ScenarioTheme
import stubs.StubBackend
import user.profile.signIn

/**
 * The generators tab inside the whole app (ScenarioApp, the application's DI), reached from the
 * nav bar, against the stub.
 */
@RunWith(RobolectricTestRunner::class)
class GeneratorsTabTest {
    private val compose = createComposeRule()

    /**
     * ComposeActivity wraps the compose rule, so it is set up first and torn down last.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(ComposeActivity).around(compose)

    /**
     * This is the same container ScenarioApp resolves from, so drafts made here through its use
     * cases reach the tab.
     */
    private val di = ApplicationProvider.getApplicationContext<ScenarioApplication>().di
    /**
     * Set inside the composition, so it is usable only after showApp has run.
     */
    private lateinit var nav: NavHostController

    @Before
    fun start() = StubBackend.start()

    private fun showApp() {
        compose.setContent {
            ScenarioTheme(darkTheme = false) {
                nav = rememberNavController()
                // The nav controller is held so the tests can read the current route and pop the
                // back stack.
                ScenarioApp(nav)
            }
        }
    }

    private fun await(condition: () -> Boolean) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    /**
     * Fetching the nodes instead of asserting returns false while the text is absent rather than
     * throwing, so it can drive await.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun draft(name: String) = runBlocking {
        // getOrThrow makes any failing use case fail the test at this step instead of later in the
        // UI.
        val id = di.direct.instance<CreateModelUseCase>().call().getOrThrow()
        di.direct.instance<UpdateModelNameUseCase>().call(UpdateModelNameUseCase.Input(id, name)).getOrThrow()
        id
    }

    /** A generator trained on one image: the stub's training takes one stage per read of the model. */
    private fun trained(name: String) = draft(name).also { id ->
        runBlocking {
            // A 64 by 64 PNG with no pixels set, enough to count as one training image.
            val image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", it) }
            di.direct.instance<UploadTrainingImagesUseCase>()
                .call(UploadTrainingImagesUseCase.Input(id, Asset.MediaAsset(mimeType = ImageFormat.PNG, data = image.toByteArray()))).getOrThrow()
            di.direct.instance<TrainModelUseCase>().call(id).getOrThrow()
            // Four reads with the flag set, each moving the stub's training one stage on, as the
            // comment above describes.
            repeat(4) { di.direct.instance<ModelRefreshUseCase>().call(ModelRefreshUseCase.ModelRefreshInput(id, true)).getOrThrow() }
        }
    }

    private fun openGenerators() {
        await { shown("Generators") }
        // When the text appears on more than one node, the last one is clicked.
        compose.onAllNodesWithText("Generators").onLast().performClick()
    }

    @Test
    fun aGuestSeesTheGuestGeneratorsWhoseActionLeadsToSignIn() {
        showApp()
        openGenerators()
        // No one is signed in for this test, so the guest text shows.
        await { shown("Sign in to train generators on your own images.") }
        compose.onNodeWithText("Sign in").performClick()
        // Any route containing "authentication" counts as having reached sign-in.
        await { nav.currentDestination?.route?.contains("authentication") == true }
    }

    @Test
    fun myGeneratorsAreListedAndRefreshedWhenShownAgainOrPulled() {
        // A unique email keeps other tests' generators out of this list.
        di.signIn("gens${System.nanoTime()}@example.com")
        draft("Tulips")
        showApp()
        openGenerators()
        await { shown("Tulips") }

        // Shown again, the tab refreshes silently: a generator made meanwhile appears.
        draft("Roses")
        // (by the Profile tab: the Home tab's homeTab route is registered by no graph yet)
        compose.onAllNodesWithText("Profile").onLast().performClick()
        openGenerators()
        await { shown("Roses") }

        // Pulled down, it refreshes too.
        draft("Lilies")
        // Swiping down on the scrollable list performs the pull to refresh.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        await { shown("Lilies") }
    }

    @Test
    fun aTrainedGeneratorOpensTheGenerationAndADraftItsTraining() {
        di.signIn("open${System.nanoTime()}@example.com")
        trained("Lilies")
        draft("Tulips")
        showApp()
        openGenerators()
        await { shown("Lilies") && shown("Tulips") }
        compose.onNodeWithText("Lilies").performClick()
        // A trained generator opens the generation hub rather than its training.
        await { nav.currentDestination?.route == Routes.generationHub.routeName }

        // Popping the back stack returns to the generators tab.
        compose.runOnUiThread { nav.popBackStack() }
        await { shown("Tulips") }
        compose.onNodeWithText("Tulips").performClick()
        // the training, with the draft's name in its field
        await { shown("Edit generator") && shown("Tulips") }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val email = "many${System.nanoTime()}@example.com"
        di.signIn(email)
        StubBackend.addDrafts(email, 51) // the stub's pages hold 50
        showApp()
        openGenerators()
        await { shown("Draft 1") }
        // performScrollToNode throws while "Draft 51" is not yet in the list, and runCatching
        // turns that into a retry until the next page has loaded.
        await { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Draft 51")) }.isSuccess }
    }
}
