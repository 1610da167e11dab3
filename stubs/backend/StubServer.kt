// The stand-in for the app's backend, its Auth0 sign-in and its Amplitude analytics: one HTTPS server
// on 127.0.0.1:443 that answers by Host name (api.peldera.test: Backend, login.peldera.test: SignIn,
// analytics.peldera.test: Analytics). JDK only (com.sun.net.httpserver) plus kotlinx-serialization-json.
// Its certificate comes from stubs/tls.sh (target/stubs/server.p12); it logs to stdout and to
// target/stubs/stub.log (-Dstubs.dir changes the folder). Standalone: see the README.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

object StubServer {
    private val dir = File(System.getProperty("stubs.dir", "target/stubs"))
    /** The loopback address it listens on (stubs.address; the hosts file maps the names to it). */
    private val ADDRESS = System.getProperty("stubs.address", "127.0.0.1")
    private val logFile = File(dir, "stub.log")
    private const val PASSWORD = "changeit"
    private var started = false

    /** Standalone: serves until the process is stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
        start(daemon = false)
    }

    /**
     * For tests: starts the stub once per JVM (the test helper loads this class through the system
     * class loader, so every Robolectric sandbox sees the same object). When the port is already
     * taken, the stub listening there is used as it is.
     */
    @JvmStatic
    @Synchronized
    fun startOnce() {
        if (started) return
        // started from a daemon thread, so that the server's own threads do not keep the JVM alive
        var error: Throwable? = null
        thread(isDaemon = true) { error = runCatching { start(daemon = true) }.exceptionOrNull() }.join()
        when (val e = error) {
            null -> {}
            is BindException -> log("$ADDRESS:443 is taken: using the stub already listening there")
            else -> throw e
        }
        started = true
    }

    /** The last sign-in code sent to [email]: from this process, else from the log file. */
    @JvmStatic
    fun signInCode(email: String): String? = SignIn.codeFor(email)
        ?: logFile.takeIf { it.exists() }?.readLines()?.lastOrNull { it.contains(SignIn.codeLine(email)) }
            ?.substringAfterLast(' ')

    /** For tests: a new shared team with [email]'s user as member; its id. */
    @JvmStatic
    fun addTeam(email: String, name: String): String = synchronized(lock) { Backend.addTeam(email, name).id }

    /** For tests: the next [times] requests matching [spec] ("PUT /v1/models/{id}") fail with a 503. */
    @JvmStatic
    fun failNext(spec: String, times: Int) = synchronized(lock) { repeat(times) { Backend.failing += Route(spec) { noContent } } }

    /** For tests: [count] drafts ("Draft 1"…) in [email]'s personal team, as a plan with more generators allows. */
    @JvmStatic
    fun addDrafts(email: String, count: Int) = synchronized(lock) { Models.addDrafts(Backend.userFor(email), count) }

    private fun start(daemon: Boolean) {
        val keys = KeyStore.getInstance("PKCS12")
        File(dir, "server.p12").inputStream().use { keys.load(it, PASSWORD.toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, PASSWORD.toCharArray())
        val tls = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, SecureRandom()) }
        val s = HttpsServer.create(InetSocketAddress(InetAddress.getByName(ADDRESS), 443), 0)
        s.httpsConfigurator = HttpsConfigurator(tls)
        s.executor = Executors.newFixedThreadPool(8) { r -> Thread(r, "stub").apply { isDaemon = daemon } }
        s.createContext("/") { handle(it) }
        s.start()
        dir.mkdirs()
        log("listening on https://$ADDRESS:443 for api.peldera.test, login.peldera.test, analytics.peldera.test")
    }

    private val lock = Any()

    private fun handle(exchange: HttpExchange) {
        val call = Call(exchange)
        val reply = try {
            synchronized(lock) {
                when (call.host) {
                    "api.peldera.test" -> Backend.handle(call)
                    "login.peldera.test" -> SignIn.handle(call)
                    "analytics.peldera.test" -> Analytics.handle(call)
                    else -> throw Problem(404, json("reason" to "Unknown host ${call.host}"))
                }
            }
        } catch (p: Problem) {
            Reply(p.status, p.body)
        } catch (e: Exception) {
            log("error on ${call.method} ${call.path}: $e")
            Reply(500, json("reason" to "Internal error"))
        }
        log("${call.method} ${call.host}${call.path} -> ${reply.status}")
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        if (reply.bytes.isNotEmpty()) exchange.responseBody.use { it.write(reply.bytes) }
        exchange.close()
    }

    @Synchronized
    fun log(line: String) {
        val text = "${Instant.now().truncatedTo(ChronoUnit.MILLIS)} [stub] $line"
        println(text)
        dir.mkdirs()
        logFile.appendText(text + "\n")
    }
}

/** One request: method, host, decoded path and query, and its body. */
class Call(private val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val host: String = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':').lowercase()
    val path: String = exchange.requestURI.path
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
    val bytes: ByteArray by lazy { exchange.requestBody.use { it.readBytes() } }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The body as a JSON object; an empty body is an empty object. */
    fun json(): JsonObject {
        if (bytes.isEmpty()) return JsonObject(emptyMap())
        return try {
            Json.parseToJsonElement(bytes.decodeToString()).jsonObject
        } catch (e: IllegalArgumentException) {
            bad("The body is not a JSON object")
        }
    }
}

class Reply(val status: Int, val bytes: ByteArray, val type: String) {
    constructor(status: Int, body: JsonElement) : this(status, body.toString().toByteArray(), "application/json")
}

/** An answer other than success, thrown from anywhere in a handler. */
class Problem(val status: Int, val body: JsonObject) : Exception(body.toString())

fun bad(reason: String): Nothing = throw Problem(400, json("reason" to reason))

fun notFound(what: String): Nothing = throw Problem(404, json("reason" to "$what not found"))

fun ok(body: JsonElement) = Reply(200, body)

val noContent = Reply(204, ByteArray(0), "application/json")

/** A JSON object from pairs; null values are left out. */
fun json(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(pairs.filter { it.second != null }.associate { it.first to toJson(it.second) })

fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.filter { it.value != null }.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(value.map { toJson(it) })
    else -> JsonPrimitive(value.toString())
}

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

fun JsonObject.int(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull

fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull

fun JsonObject.strings(key: String): List<String>? = (this[key] as? JsonArray)?.map { it.jsonPrimitive.content }

fun JsonObject.intLists(key: String): List<List<Int>>? =
    (this[key] as? JsonArray)?.map { row -> row.jsonArray.map { it.jsonPrimitive.intOrNull ?: bad("$key holds a value that is not a number") } }

fun Instant.iso(): String = truncatedTo(ChronoUnit.MILLIS).toString()
