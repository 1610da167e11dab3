/*
 * Builds a fresh Ktor client on MockEngine for each call. Each client answers every request with
 * one status and body, decodes JSON with lenient settings, and has the logger, bearer and
 * team-scope interceptors configured on it. Every request is recorded in sent. Tests build API
 * classes from such a client and the host, then check decoded values, thrown exceptions, or the
 * last request's URL, method, headers and body. The last test uses a client with the default
 * engine against a local JDK HttpServer.
 */
package network

import android.app.Application
import app.image.edit.ImageAPIImpl
import app.util.unwrapException
import billing.PlanLimitDetail
import billing.PlanLimitInformation
import billing.PlanLimitReachedException
import billing.RateLimitReachedException
import collection.CollectionAPIImpl
import collection.CollectionsApiImpl
import com.sun.net.httpserver.HttpServer
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.get
import io.ktor.client.statement.readBytes
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import lorvenex.TeamIdProvider
import lorvenex.bearerInterceptor
import lorvenex.loggerInterceptor
import lorvenex.teamScopeInterceptor
import model.ModelSource
import network.exception.ApiException.HttpError
import network.exception.PlanLimitActionName
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.log.LoggerFactory
import org.kodein.log.newLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import upscale.UpscaleBody

/** API classes over a mock engine, with the app's JSON settings and its send interceptors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendClientTest {
    private val host = "api.example.com"
    private val sent = mutableListOf<HttpRequestData>()
    /**
     * Read through the TeamIdProvider getter, so setting it mid-test changes only later requests.
     */
    private var selectedTeam: String? = "team-1"

    /**
     * Whatever the request, the answer is the given status and body, typed as application/json.
     */
    private fun client(status: Int, body: String) = HttpClient(MockEngine { request ->
        sent += request
        respond(body, HttpStatusCode.fromValue(status), headersOf(HttpHeaders.ContentType, "application/json"))
    }) {
        install(ContentNegotiation) {
            // ignoreUnknownKeys lets the extra field in the first test decode; explicitNulls =
            // false leaves null fields out of bodies, and encodeDefaults writes defaulted fields.
            json(Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true; explicitNulls = false; encodeDefaults = true })
        }
    }.also { client ->
        listOf(
            loggerInterceptor(LoggerFactory.default.newLogger("app", "Network")),
            bearerInterceptor(object : ModelSource {
                // Constant tokens; the first test expects the access token in the Authorization
                // header.
                override suspend fun getBearerTokens() = Result.success(BearerTokens("access-1", "refresh-1"))
            }),
            teamScopeInterceptor(object : TeamIdProvider {
                // A getter, so each request sees the current value of selectedTeam.
                override val teamId get() = selectedTeam
            }),
        ).forEach { it.configure(client) }
    }

    /**
     * One collection object, put into the collections array of the page response.
     */
    private val collection =
        """{"createdAt":"2024-01-01T00:00:00Z","name":"Trips","assetCount":1,"id":"c1","ownerId":"u1","modelCount":0,"itemCount":1,"updatedAt":"2024-01-02T00:00:00Z"}"""

    @Test
    fun aCollectionsPageIsDecodedFromATeamScopedAuthorizedGet() = runBlocking {
        val page = CollectionsApiImpl.create(client(200, """{"collections":[$collection],"nextPaginationToken":"p2","extra":1}"""), host)
            .getCollections("p1")
        assertEquals(listOf("Trips"), page.collections.map { it.name })
        assertEquals("p2", page.nextPaginationToken)
        // The page token comes before the teamId that the team-scope interceptor appends.
        assertEquals("https://api.example.com/v1/collections?paginationToken=p1&teamId=team-1", sent.last().url.toString())
        assertEquals("Bearer access-1", sent.last().headers[HttpHeaders.Authorization])

        // With no team selected the placeholder is dropped rather than sent.
        selectedTeam = null
        CollectionsApiImpl.create(client(200, """{"collections":[]}"""), host).getCollections(null)
        // With a null page token and no team, the URL has no query at all.
        assertEquals("https://api.example.com/v1/collections", sent.last().url.toString())
    }

    @Test
    fun errorStatusesBecomeTheirApiExceptions() = runBlocking {
        // A 400 with a JSON reason carries it, and a non-JSON body gives BadRequest with no
        // reason; 418 has no mapping of its own and becomes Unhandled with its status.
        listOf(
            Triple(400, """{"reason":"Name taken"}""", HttpError.BadRequest("Name taken")),
            Triple(400, "<html>", HttpError.BadRequest()),
            Triple(401, "{}", HttpError.Unauthorized),
            Triple(403, "{}", HttpError.Forbidden),
            Triple(404, "{}", HttpError.NotFound),
            Triple(500, "{}", HttpError.ServerError),
            Triple(503, "{}", HttpError.ServiceUnavailable),
            Triple(418, "{}", HttpError.Unhandled(HttpStatusCode.fromValue(418))),
        ).forEach { (status, body, expected) ->
            val error = runCatching { CollectionAPIImpl(client(status, body), host).getCollection("Trips") }.exceptionOrNull()
            // The message names the status and body, so a failure points to its row of the table.
            assertEquals("$status $body", expected, error)
        }
    }

    @Test
    fun tooManyRequestsBecomesAPlanOrARateLimit() = runBlocking {
        // actionName "collections" is expected to decode to PlanLimitActionName.Collections.
        val details = """{"plan":"free","actionLimit":3,"actionName":"collections","actionValue":3,"nextPlan":"pro"}"""
        val plan = runCatching {
            CollectionAPIImpl(client(429, """{"reason":"Limit reached","name":"PlanLimit","details":$details}"""), host).getCollection("x")
        }
        val expected = PlanLimitInformation("Limit reached", "PlanLimit", PlanLimitDetail("free", 3, PlanLimitActionName.Collections, 3, "pro"))
        // The caught exception goes through unwrapException before being compared.
        assertEquals(PlanLimitReachedException(expected), plan.exceptionOrNull()!!.unwrapException())

        // A 429 whose body has only a reason is expected to become a rate limit, not a plan limit.
        val rate = runCatching { CollectionAPIImpl(client(429, """{"reason":"Slow down"}"""), host).deleteCollection("c1") }
        assertEquals(RateLimitReachedException("Slow down"), rate.exceptionOrNull()!!.unwrapException())
    }

    @Test
    fun anImageEditSendsItsVariantBodyAndReturnsTheAsset() = runBlocking {
        val asset = """{"id":"up1","mimeType":"image/png","metadata":{"type":"upscale"},"ownerId":"u1","url":"https://cdn/x.png","authorId":"u1","createdAt":"t","updatedAt":"t"}"""
        // The Asset variant's arguments map in order to imageId, scalingFactor,
        // forceFaceRestoration and photoRealist in the body checked below.
        val result = ImageAPIImpl(client(200, """{"asset":$asset}"""), host).upscale(UpscaleBody.Asset("a1", 2, true, false))
        assertEquals("up1", result.id)
        assertEquals(HttpMethod.Put, sent.last().method)
        assertEquals("/v1/images/upscale", sent.last().url.encodedPath)
        assertEquals(
            """{"imageId":"a1","scalingFactor":2,"forceFaceRestoration":true,"photoRealist":false}""",
            (sent.last().body as TextContent).text,
        )
    }

    @Test
    fun theBareClientFetchesBytesThroughTheDefaultEngine() = runBlocking {
        // Port 0 lets the system pick a free port, which the request reads back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The content length of 3 matches the three bytes written.
            createContext("/a.png") { it.sendResponseHeaders(200, 3); it.responseBody.use { out -> out.write(byteArrayOf(1, 2, 3)) } }
            start()
        }
        try {
            assertArrayEquals(byteArrayOf(1, 2, 3), HttpClient().get("http://127.0.0.1:${server.address.port}/a.png").readBytes())
        } finally {
            // Inside finally, so the server stops even when the assert fails.
            server.stop(0)
        }
    }
}
