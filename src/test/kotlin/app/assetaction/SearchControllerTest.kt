package app.assetaction

import android.app.Application
import android.os.Looper
import analytics.LogAnalyticsUseCaseImpl
import api.AssetApiImpl
import app.analytics.AnalyticsManager
import app.asset.InMemoryTagStore
import app.asset.usecase.AssetByUriUseCase
import app.data.request.PostAssetRequest
import app.domain.search.SearchManagerImpl
import app.search.AssetFilter
import app.search3.SearchApiImpl
import app.search4.LaunchSearchUseCaseImpl
import app.search4.LoadNextSearchPageUseCaseImpl
import billing.NoPreviousSearch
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import lorvenex.TeamIdProvider
import model.ModelSource
import model.NetworkDependencies
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubBackend

/** The search screen's controller, built as searchModule binds it, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchControllerTest {
    private val host = "api.peldera.test"
    private val events = mutableListOf<Pair<String, Map<String, Any>>>()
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

    private fun png(rgb: Int): String {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 8) for (y in 0 until 8) setRGB(x, y, rgb) }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(bytes)
    }

    private fun upload(name: String, rgb: Int = 0xFF0000) = runBlocking { AssetApiImpl(client, host).search(PostAssetRequest(png(rgb), name)) }

    private val manager by lazy { SearchManagerImpl(SearchApiImpl(client, host)) }
    private val store = InMemoryTagStore()

    private fun controller(upload: AssetByUriUseCase? = null): SearchController {
        val analytics = LogAnalyticsUseCaseImpl(object : AnalyticsManager {
            override suspend fun capture(event: String, properties: Map<String, Any>) { events += event to properties }
        })
        return SearchController(
            observableAssets = store,
            launchSearch = LaunchSearchUseCaseImpl(manager, analytics),
            nextSearchPage = LoadNextSearchPageUseCaseImpl(manager),
            uploadAsset = upload ?: object : AssetByUriUseCase {
                override suspend fun call(param: android.net.Uri) = Result.failure<Nothing>(IllegalStateException())
            },
            logAnalytics = analytics,
        )
    }

    private fun <T> StateFlow<T>.await(check: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check(value)) return value
            check(System.currentTimeMillis() < end) { "still $value" }
            Thread.sleep(20)
        }
    }

    private fun names() = store.observeTags().value.map { it.metadata.name ?: it.id.value }

    @Test
    fun aTextSearchFindsTheUploadedImagesPagesOnAndIsCleared() {
        repeat(51) { upload("tulip $it") }
        upload("rose")
        val search = controller()

        search.sendIntent(AssetAction.Search("  tulip "))
        val grid = search.state.await { it is TrainingProgress.Grid } as TrainingProgress.Grid
        assertEquals("tulip", grid.criteria.query)
        assertEquals(50, store.observeTags().value.size)
        assertEquals("search/searched" to mapOf<String, Any>("query" to "tulip"), events.single())

        // The next page brings the 51st; the one after finds nothing, which ends the paging.
        search.sendIntent(NextPage)
        search.state.await { store.observeTags().value.size == 51 }
        search.sendIntent(NextPage)
        assertEquals(true, (search.state.await { (it as TrainingProgress.Grid).hasError } as TrainingProgress.Grid).isComplete)

        search.sendIntent(Clear)
        assertEquals(AssetFilter.None, search.state.await { it.criteria.query == null }.criteria.assetFilter)
    }

    @Test
    fun noResultAndARefusedSearchGiveTheFailedModelWithTheBackendsReason() {
        val search = controller()
        search.sendIntent(AssetAction.Search("orchid"))
        assertEquals(TrainingProgress.Failed(criteria = app.search.SearchCriteria("orchid")), search.state.await { it is TrainingProgress.Failed })
        assertEquals(emptyList<Any>(), events)

        // Neither a query nor an image: the stub refuses it with a reason, which the model carries.
        search.sendIntent(AssetAction.Search(" "))
        val refused = search.state.await { it is TrainingProgress.Failed && it.criteria.query == null && it.loadState == app.loadstate.LoadState.Idle } as TrainingProgress.Failed
        assertEquals("Type something or pick an image to search for", refused.message)
    }

    @Test
    fun pagingGoesOnFromTheLastSearchThatFoundSomething() = runBlocking {
        assertEquals(NoPreviousSearch, manager.nextPage().exceptionOrNull())
        upload("lily")
        assertEquals(1, manager.newSearch(app.search.SearchCriteria("lily")).getOrThrow().size)
        // A search that finds nothing leaves the paging on the last one that did.
        assertEquals(billing.NoResults, manager.newSearch(app.search.SearchCriteria("daisy")).exceptionOrNull())
        assertEquals(billing.NoResults, manager.nextPage().exceptionOrNull())
        manager.clear()
        assertEquals(NoPreviousSearch, manager.nextPage().exceptionOrNull())
    }
}
