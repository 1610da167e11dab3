// The backend stand-in on api.peldera.test: bearer tokens from SignIn, the user (/v1/me), its
// personal team on the free plan (/v1/teams), the free plan's limits (429 with the body the app reads
// as a plan limit), shared teams a user is made a member of (addTeam; a request acts for one with its
// teamId query), paging tokens, the image files it hands out (/files/{id}, no auth) and the routing
// of /v1 to Library (assets, collections, search, image edits) and Models (models, training, base
// catalogue, inferences). Everything is kept in memory for the life of the process.
package stubs

import java.awt.image.BufferedImage
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/** A request with its signed-in user and the team it acts for (the teamId query, else the personal team). */
class Ctx(val call: Call, val user: Backend.User, val team: Backend.Team)

class Route(spec: String, val action: Ctx.(Map<String, String>) -> Reply) {
    val method = spec.substringBefore(' ')
    private val pattern = spec.substringAfter(' ').trim('/').split('/')

    fun match(segments: List<String>): Map<String, String>? {
        if (segments.size != pattern.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, s) in pattern.zip(segments)) {
            if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
        }
        return params
    }
}

object Backend {
    const val HOST = "api.peldera.test"

    /** The free plan: what each action may reach (counts of a team, or per model for training images). */
    private val freeLimits = mapOf(
        "collections" to 10, "create-model" to 3, "add-training-image" to 30, "train-model" to 2,
        "inference-images" to 200, "inference-batch-size" to 4, "remove-background" to 25, "upscale" to 25, "pixelate" to 25,
    )

    class User(val id: String, val email: String, val created: Instant, val referralCode: String, val teamId: String)
    class Team(val id: String, val name: String, val created: Instant, val type: String = "personal") {
        /** The emails of its members. */
        val members: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /** Actions used so far, for the limits that count uses rather than things kept. */
        val used = mutableMapOf<String, Int>()

        /** Counts [count] uses of [action] against the free plan's limit. */
        fun use(action: String, count: Int = 1) {
            limit(action, used[action] ?: 0, count)
            used[action] = (used[action] ?: 0) + count
        }
    }
    class File(val mime: String, val bytes: ByteArray)
    class StoredImage(val fileId: String, val thumbId: String, val mime: String, val width: Int, val height: Int, val size: Long, val signature: IntArray)

    private val random = SecureRandom()
    private val users = ConcurrentHashMap<String, User>()
    private val teams = ConcurrentHashMap<String, Team>()
    private val files = ConcurrentHashMap<String, File>()
    private val routes: List<Route> by lazy {
        listOf(
            Route("GET /v1/me") { ok(json("user" to user.json())) },
            Route("DELETE /v1/me") { deleteAccount() },
            Route("GET /v1/teams") { ok(json("teams" to teams.values.filter { user.email in it.members }.sortedBy { it.created }.map { it.json() })) },
        ) + Library.routes + Models.routes
    }

    fun id(prefix: String): String = prefix + "_" + ByteArray(8).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** The user of [email], made with its personal team on first sight. */
    fun userFor(email: String): User = users.getOrPut(email.lowercase()) {
        val now = Instant.now()
        val team = Team(id("team"), email.substringBefore('@') + "'s team", now).also { teams[it.id] = it; it.members += email.lowercase() }
        User(id("user"), email.lowercase(), now, id("ref").takeLast(8).uppercase(), team.id)
    }

    /** A new shared team, on the free plan, with the user of [email] as its one member. */
    fun addTeam(email: String, name: String): Team =
        Team(id("team"), name, Instant.now(), type = "shared").also { teams[it.id] = it; it.members += userFor(email).email }

    /** Requests (as route specs) that fail once with a 503, as when the server is briefly unavailable. */
    val failing = mutableListOf<Route>()

    fun handle(call: Call): Reply {
        val routes = routes // the catalogue's files are made with the routes
        if (call.path.startsWith("/files/") && call.method == "GET") {
            val file = files[call.path.removePrefix("/files/")] ?: notFound("File")
            return Reply(200, file.bytes, file.mime)
        }
        val segments = call.path.trim('/').split('/')
        failing.firstOrNull { it.method == call.method && it.match(segments) != null }?.let {
            failing -= it
            throw Problem(503, json("reason" to "Service unavailable"))
        }
        val matches = routes.mapNotNull { route -> route.match(segments)?.let { route to it } }
        if (matches.isEmpty()) notFound("Path ${call.path}")
        val (route, params) = matches.firstOrNull { it.first.method == call.method }
            ?: throw Problem(405, json("reason" to "${call.method} is not allowed on ${call.path}"))
        return route.action(context(call), params)
    }

    private fun context(call: Call): Ctx {
        val token = call.header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")
        val user = token?.let(SignIn::emailFor)?.let { users[it] } ?: throw Problem(401, json("reason" to "Unauthorized"))
        val teamId = call.query["teamId"] ?: user.teamId
        val team = teams[teamId]?.takeIf { user.email in it.members } ?: throw Problem(403, json("reason" to "Not a member of team $teamId"))
        return Ctx(call, user, team)
    }

    private fun Ctx.deleteAccount(): Reply {
        Library.dropTeam(user.teamId)
        Models.dropTeam(user.teamId)
        teams.remove(user.teamId)
        teams.values.forEach { it.members.remove(user.email) }
        users.remove(user.email)
        SignIn.revoke(user.email)
        return noContent
    }

    private fun User.json() = json(
        "id" to id, "email" to email, "createdAt" to created.iso(), "updatedAt" to created.iso(), "features" to emptyList<String>(),
        "settings" to emptyMap<String, Any>(), "teams" to listOf(teamId), "referralCode" to referralCode, "status" to "active",
    )

    private fun Team.json() = json(
        "id" to id, "name" to name, "type" to type, "plan" to "free", "role" to "admin",
        "createdAt" to created.iso(), "updatedAt" to created.iso(),
    )

    /** 429 when [current] plus [adding] passes the free plan's limit of [action]. */
    fun limit(action: String, current: Int, adding: Int = 1) {
        val max = freeLimits.getValue(action)
        if (current + adding <= max) return
        throw Problem(429, json(
            "reason" to "The free plan allows $max for $action",
            "name" to "PlanLimitReached",
            "details" to json("plan" to "free", "actionLimit" to max, "actionName" to action, "actionValue" to current, "nextPlan" to "essential"),
        ))
    }

    fun fileUrl(fileId: String) = "https://$HOST/files/$fileId"

    /** Keeps an image and its thumbnail as files; [bytes] and [mime] default to the image as PNG. */
    fun store(image: BufferedImage, bytes: ByteArray = Images.png(image), mime: String = "image/png"): StoredImage {
        val fileId = id("file") + "." + (mime.substringAfter('/').replace("jpeg", "jpg").takeIf { it.all(Char::isLetter) } ?: "img")
        files[fileId] = File(mime, bytes)
        val thumbId = fileId.substringBefore('.') + "-thumb.png"
        files[thumbId] = File("image/png", Images.png(Images.thumbnail(image)))
        return StoredImage(fileId, thumbId, mime, image.width, image.height, bytes.size.toLong(), Images.signature(image))
    }

    fun storeFile(fileId: String, bytes: ByteArray, mime: String = "image/png") {
        files[fileId] = File(mime, bytes)
    }

    fun readImage(stored: StoredImage): BufferedImage = Images.decode(files.getValue(stored.fileId).bytes).image

    /** One page of [items] from the paginationToken query, and the token of the next page. */
    fun <T> page(items: List<T>, query: Map<String, String>, defaultSize: Int = 50): Pair<List<T>, String?> {
        val size = query["pageSize"]?.let { it.toIntOrNull()?.takeIf { n -> n in 1..100 } ?: bad("pageSize must be between 1 and 100") }
            ?: defaultSize
        val from = query["paginationToken"]?.let { token ->
            runCatching { String(Base64.getUrlDecoder().decode(token)) }.getOrNull()
                ?.removePrefix("offset:")?.toIntOrNull()?.takeIf { it >= 0 } ?: bad("Invalid paginationToken")
        } ?: 0
        val next = (from + size).takeIf { it < items.size }?.let { Base64.getUrlEncoder().encodeToString("offset:$it".toByteArray()) }
        return items.drop(from).take(size) to next
    }
}
