package app.search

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
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.app.ActivityOptionsCompat
import analytics.LogAnalyticsUseCaseImpl
import api.AssetApiImpl
import api.AssetsApiImpl
import app.analytics.AnalyticsManager
import app.asset.AssetManagerImpl
import app.asset.InMemoryTagStore
import app.asset.usecase.AssetUploadUseCase
import app.assetaction.AssetAction
import app.assetaction.Clear
import app.assetaction.NextPage
import app.assetaction.SearchController
import app.assetaction.TrainingProgress
import app.data.request.PostAssetRequest
import app.domain.search.SearchManagerImpl
import app.loadstate.LoadState
import app.media.Base64DataUriBuilder
import app.media.ContentImageDecoder
import app.media2.MediaUriLoader
import app.search.header.SearchHeaderView
import app.search3.SearchApiImpl
import app.search4.LaunchSearchUseCaseImpl
import app.search4.LoadNextSearchPageUseCaseImpl
import billing.NoPreviousSearch
import billing.NoResults
import businessmanager.BusinessExceptionReporterImpl
import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import lorvenex.TeamIdProvider
import model.ModelSource
import model.NetworkDependencies
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import scenario.theme.ScenarioTheme
import stubs.StubBackend

/**
 * The search screen's header driving its controller, both wired as SearchRoute and searchModule
 * wire them, against the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchScreenTest {
    private val compose = createComposeRule()

    // The compose rule starts a ComponentActivity, which the app's manifest does not declare.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)
    private val host = "api.peldera.test"
    private val events = mutableListOf<String>()
    private lateinit var client: HttpClient

    @Before
    fun signIn() {
        StubBackend.start()
        val email = "search${System.nanoTime()}@example.com"
        val token = runBlocking { accessToken(email) }
        client = DI {
            import(NetworkDependencies)
            bindSingleton<ModelSource> {
                object : ModelSource {
                    override suspend fun getBearerTokens() = Result.success(BearerTokens(token, ""))
                }
            }
            bindSingleton<TeamIdProvider> { object : TeamIdProvider { override val teamId: String? = null } }
        }.direct.instance()
    }

    private suspend fun accessToken(email: String): String = HttpClient().use { http ->
        suspend fun post(path: String, body: String) = http.post("https://login.peldera.test$path") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.bodyAsText()
        post("/passwordless/start", """{"client_id":"app","connection":"email","email":"$email","send":"code"}""")
        val otp = StubBackend.signInCode(email)
        val grant = "http://auth0.com/oauth/grant-type/passwordless/otp"
        val tokens = post("/oauth/token", """{"client_id":"app","grant_type":"$grant","username":"$email","otp":"$otp","realm":"email"}""")
        Json.parseToJsonElement(tokens).jsonObject.getValue("access_token").jsonPrimitive.content
    }

    private fun png(rgb: Int): ByteArray {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 8) for (y in 0 until 8) setRGB(x, y, rgb) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun upload(name: String, rgb: Int = 0xFF0000) = runBlocking {
        AssetApiImpl(client, host).search(PostAssetRequest("data:image/png;base64," + Base64.getEncoder().encodeToString(png(rgb)), name))
    }

    private val manager by lazy { SearchManagerImpl(SearchApiImpl(client, host)) }
    private val store = InMemoryTagStore()

    /** The controller as searchModule binds it: one manager for both use cases. */
    private val search by lazy {
        val analytics = LogAnalyticsUseCaseImpl(object : AnalyticsManager {
            override suspend fun capture(event: String, properties: Map<String, Any>) { events += event }
        })
        val context = RuntimeEnvironment.getApplication()
        val assets = AssetManagerImpl(AssetApiImpl(client, host), AssetsApiImpl(client, host), Base64DataUriBuilder(), BusinessExceptionReporterImpl())
        SearchController(
            observableAssets = store,
            launchSearch = LaunchSearchUseCaseImpl(manager, analytics),
            nextSearchPage = LoadNextSearchPageUseCaseImpl(manager),
            uploadAsset = AssetUploadUseCase(MediaUriLoader(ContentImageDecoder(context)), assets),
            logAnalytics = analytics,
        )
    }

    /** A PNG the photo picker hands back. */
    class PickedImages : ContentProvider() {
        override fun getType(uri: Uri) = "image/png"
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** The header as SearchRoute shows it, sending what the search graph sends; the picker answers [picked]. */
    private fun showHeader(picked: Uri? = null) {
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
                    val model by search.state.collectAsState()
                    val text = rememberSaveable(model) { mutableStateOf(model.criteria.query ?: "") }
                    Column {
                        SearchHeaderView(
                            queryCriteria = text,
                            assetCriteria = model.criteria.assetFilter,
                            errorMessage = (model as? TrainingProgress.Failed)?.message,
                            uploadAsset = { uri -> uri?.let { search.sendIntent(AssetAction.Upload(it)) } },
                            onSearch = { search.sendIntent(AssetAction.Search(it)) },
                        )
                    }
                }
            }
        }
    }

    // The controllers run on the main looper, which Robolectric only runs when asked to.
    private fun await(condition: () -> Boolean) = compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun awaitModel(check: (TrainingProgress) -> Boolean): TrainingProgress {
        await { search.state.value.let { it.loadState == LoadState.Idle && check(it) } }
        return search.state.value
    }

    private fun searchFor(text: String) = compose.onNode(hasSetTextAction()).run {
        performTextReplacement(text)
        performImeAction()
    }

    private fun found() = store.observeTags().value

    @Test
    fun aTextSearchFindsTheUploadedImagesPagesOnAndIsCleared() {
        repeat(51) { upload("tulip $it") }
        upload("rose")
        showHeader()
        compose.onNode(hasSetTextAction()).performTextInput("  tulip ")
        compose.onNode(hasSetTextAction()).performImeAction()
        assertEquals("tulip", (awaitModel { it is TrainingProgress.Grid }).criteria.query)
        assertEquals(50, found().size)
        assertEquals(listOf("search/searched"), events)

        // The next page brings the 51st; the one after finds nothing, which ends the paging.
        search.sendIntent(NextPage)
        await { found().size == 51 }
        search.sendIntent(NextPage)
        assertEquals(true, (awaitModel { (it as TrainingProgress.Grid).hasError } as TrainingProgress.Grid).isComplete)

        search.sendIntent(Clear)
        assertEquals(SearchCriteria.EMPTY, awaitModel { it.criteria.query == null }.criteria)
        compose.onNodeWithText("tulip").assertDoesNotExist()
    }

    @Test
    fun anImagePickedInTheHeaderIsUploadedThenSearchedBy() {
        val poppy = upload("poppy", 0xEE1100)
        upload("sea", 0x0022FF)
        val picked = Uri.parse("content://picked.images/red.png")
        Robolectric.setupContentProvider(PickedImages::class.java, "picked.images")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, png(0xFF0000).inputStream())
        showHeader(picked)

        compose.onNode(hasClickAction() and hasSetTextAction().not()).performClick()
        val byImage = awaitModel { it.criteria.assetFilter is AssetFilter.ByAsset }.criteria.assetFilter as AssetFilter.ByAsset
        searchFor("")
        awaitModel { it is TrainingProgress.Grid }
        assertEquals(poppy.id, found().first().id.value)
        assertEquals(listOf("search/importedImage", "search/searched"), events)
        assertEquals(false, found().any { it.id == byImage.asset.id })
    }

    @Test
    fun noResultAndARefusedSearchShowWhatTheCodeHasForThem() {
        showHeader()
        searchFor("orchid")
        assertEquals(TrainingProgress.Failed(SearchCriteria("orchid")), awaitModel { it is TrainingProgress.Failed })
        assertEquals(emptyList<String>(), events)

        // Neither a query nor an image: the backend's reason shows under the field.
        searchFor(" ")
        awaitModel { it is TrainingProgress.Failed && it.criteria.query == null }
        compose.onNodeWithText("Type something or pick an image to search for").assertExists()
    }

    @Test
    fun pagingGoesOnFromTheLastSearchThatFoundSomething() = runBlocking {
        assertEquals(NoPreviousSearch, manager.nextPage().exceptionOrNull())
        upload("lily")
        assertEquals(1, manager.newSearch(SearchCriteria("lily")).getOrThrow().size)
        // A search that finds nothing leaves the paging on the last one that did.
        assertEquals(NoResults, manager.newSearch(SearchCriteria("daisy")).exceptionOrNull())
        assertEquals(NoResults, manager.nextPage().exceptionOrNull())
        manager.clear()
        assertEquals(NoPreviousSearch, manager.nextPage().exceptionOrNull())
    }
}
