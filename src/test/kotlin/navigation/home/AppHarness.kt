package navigation.home

import user.profile.signIn
import android.content.Intent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.almenix.apps.peldera.ScenarioActivity
import com.almenix.apps.peldera.ScenarioApplication
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowLooper
import stubs.StubBackend

/**
 * The app as it runs: ScenarioActivity (ScenarioApp's graphs, its snackbar) over the manifest's
 * ScenarioApplication and its container, against the stub; and the backend as the signed-in user
 * reaches it, to set up what the screens show.
 */
class AppHarness {
    val compose: ComposeTestRule = createEmptyComposeRule()
    private var scenario: ActivityScenario<ScenarioActivity>? = null

    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = StubBackend.start()
        override fun after() { scenario?.close() }
    }).around(compose)

    val di: DI get() = ApplicationProvider.getApplicationContext<ScenarioApplication>().di

    fun show() {
        scenario = ActivityScenario.launch(Intent(ApplicationProvider.getApplicationContext(), ScenarioActivity::class.java))
    }

    /** The system back. */
    fun back() = scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    // The controllers run on the main looper, whose clock Robolectric only runs when asked to.
    fun await(condition: () -> Boolean) = compose.waitUntil(20_000) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        condition()
    }

    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    fun awaitShown(vararg texts: String) = await { texts.all(::shown) }

    /** Signs [email] in through the app's session, with the code the stub's sign-in sent. */
    fun signIn(email: String) = di.signIn(email)

    /** A call to the backend with the app's client (the signed-in user's token); its JSON answer. */
    fun backend(method: HttpMethod, path: String, body: String? = null): JsonObject = runBlocking {
        val text = di.direct.instance<HttpClient>().request("https://api.peldera.test$path") {
            this.method = method
            body?.let { setBody(TextContent(it, ContentType.Application.Json)) }
        }.bodyAsText()
        if (text.isEmpty()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
    }

    fun createCollection(name: String, teamId: String? = null): String =
        backend(HttpMethod.Post, "/v1/collections" + (teamId?.let { "?teamId=$it" } ?: ""), """{"name":"$name"}""")
            .getValue("collection").jsonObject.getValue("id").jsonPrimitive.content

    /** Generates [count] images with a public model, as the generation screens do; the inference's id. */
    fun generate(prompt: String, count: Int = 2): String {
        val path = "/v1/models/model_public_landscapes/inferences"
        val id = backend(HttpMethod.Post, path, """{"parameters":{"prompt":"$prompt","numSamples":$count}}""")
            .getValue("inference").jsonObject.getValue("id").jsonPrimitive.content
        repeat(2) { backend(HttpMethod.Get, "$path/$id") }
        return id
    }
}
