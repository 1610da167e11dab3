// The backend stand-in's generators: the base catalogue read from stubs/catalogue.json (categories,
// classes, public models), the team's models (create, rename, set class, delete, list by privacy and
// status, training images, train: the status goes through its stages to trained, one stage per read of
// the model) and inferences (create, poll: queued, then in-progress, then succeeded with plain images
// of the asked size and count, each also kept as an asset of the team).
package stubs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import java.time.Instant
import kotlin.random.Random

object Models {
    class TrainingImage(val id: String, val name: String, val fileId: String) {
        val created: Instant = Instant.now()
    }

    class Model(val id: String, val teamId: String?, val authorId: String?, var name: String?, var classSlug: String?) {
        val created: Instant = Instant.now()
        var updated: Instant = created
        var status = "new"
        val images = mutableListOf<TrainingImage>()
        var stages = emptyList<String>()
        var step = 0
        var startedAt: Instant = created
        var thumbnail: Pair<String, String>? = null
        var tags = emptyList<String>()
    }

    class Inference(val id: String, val model: Model, val teamId: String, val authorId: String, val parameters: JsonObject) {
        val created: Instant = Instant.now()
        var polls = 0
        var images = emptyList<Library.Asset>()
    }

    private val catalogue = Json.parseToJsonElement(Models::class.java.getResource("/stubs/catalogue.json")!!.readText()).jsonObject
    private val baseModelId = catalogue.str("baseModelId")!!
    private val categories = catalogue.getValue("categories").jsonArray.map { it.jsonObject }
    private val classes = catalogue.getValue("classes").jsonArray.map { it.jsonObject }.associateBy { it.str("slug")!! }
    private val models = linkedMapOf<String, Model>()
    private val inferences = linkedMapOf<String, Inference>()

    init {
        for (slug in classes.keys) Backend.storeFile("class-$slug.png", Images.png(Images.plain(256, 256, slug.hashCode().toLong())))
        for (m in catalogue.getValue("publicModels").jsonArray.map { it.jsonObject }) {
            val model = Model(m.str("id")!!, null, null, m.str("name"), m.str("class"))
            model.status = "trained"
            model.tags = m.strings("tags").orEmpty()
            Backend.storeFile("${model.id}.png", Images.png(Images.plain(256, 256, model.id.hashCode().toLong())))
            model.thumbnail = model.id to Backend.fileUrl("${model.id}.png")
            models[model.id] = model
        }
    }

    val routes = listOf(
        Route("GET /v1/models/base/categories") { categories() },
        Route("GET /v1/models/base/classes") { classes() },
        Route("GET /v1/models") { listModels() },
        Route("POST /v1/models") { createModel() },
        Route("GET /v1/models/{id}") { ok(json("model" to model(it.getValue("id"), own = false).also(::advance).json())) },
        Route("PUT /v1/models/{id}") { updateModel(model(it.getValue("id"))) },
        Route("DELETE /v1/models/{id}") { models.remove(model(it.getValue("id")).id); noContent },
        Route("PUT /v1/models/{id}/train") { train(model(it.getValue("id"))) },
        Route("POST /v1/models/{id}/training-images") { addTrainingImage(model(it.getValue("id"))) },
        Route("POST /v1/models/{id}/inferences") { createInference(model(it.getValue("id"), own = false)) },
        Route("GET /v1/models/{id}/inferences/{inferenceId}") { pollInference(it.getValue("id"), it.getValue("inferenceId")) },
    )

    fun addDrafts(user: Backend.User, count: Int) = repeat(count) {
        Model(Backend.id("model"), user.teamId, user.id, "Draft ${it + 1}", null).also { model -> models[model.id] = model }
    }

    fun dropTeam(teamId: String) {
        models.values.removeIf { it.teamId == teamId }
        inferences.values.removeIf { it.teamId == teamId }
    }

    /** The team's model [id]; a public one too unless [own]. */
    private fun Ctx.model(id: String, own: Boolean = true): Model =
        models[id]?.takeIf { it.teamId == team.id || (!own && it.teamId == null) } ?: notFound("Model $id")

    private fun classJson(slug: String) = classes.getValue(slug).let { c ->
        json(
            "slug" to slug, "category" to c.str("category"), "name" to c.str("name"), "prompt" to c.str("prompt"),
            "conceptPrompt" to c.str("conceptPrompt"), "status" to c.str("status"), "modelId" to baseModelId,
            "thumbnails" to listOf(Backend.fileUrl("class-$slug.png")),
        )
    }

    private fun Ctx.categories(): Reply {
        val all = categories.map { c ->
            json("slug" to c.str("slug"), "name" to c.str("name"),
                "publishedClassesNumber" to classes.values.count { it.str("category") == c.str("slug") && it.str("status") == "published" })
        }
        val (page, next) = Backend.page(all, call.query)
        return ok(json("categories" to page, "nextPaginationToken" to next))
    }

    private fun Ctx.classes(): Reply {
        val category = call.query["category"] ?: bad("category is required")
        val (page, next) = Backend.page(classes.filterValues { it.str("category") == category }.keys.map(::classJson), call.query)
        return ok(json("classes" to page, "nextPaginationToken" to next))
    }

    /** One training stage further per read, until trained. */
    private fun advance(model: Model) {
        if (model.status != "training") return
        model.step++
        model.updated = Instant.now()
        if (model.step >= model.stages.size) {
            model.status = "trained"
            model.thumbnail = model.images.first().let { it.id to Backend.fileUrl(it.fileId) }
        }
    }

    private fun Model.json(): JsonObject {
        val cls = classSlug?.let { classes.getValue(it) }
        val stage = stages.getOrNull(step)
        return json(
            "id" to id, "name" to name, "createdAt" to created.iso(), "updatedAt" to updated.iso(),
            "privacy" to if (teamId == null) "public" else "private", "status" to status, "tags" to tags, "authorId" to authorId, "ownerId" to teamId,
            "parameters" to json("classPrompt" to cls?.str("prompt"), "conceptPrompt" to cls?.str("conceptPrompt")),
            "class" to classSlug?.let(::classJson),
            "trainingImages" to images.map { it.json() }, "trainingImagesNumber" to images.size,
            "thumbnail" to thumbnail?.let { (assetId, url) -> json("assetId" to assetId, "url" to url) },
            "trainingProgress" to stage?.takeIf { status == "training" }?.let {
                json("stage" to it, "progress" to step.toDouble() / stages.size, "startedAt" to startedAt.toEpochMilli(),
                    "position" to if (it == "pending" || it.startsWith("queued")) 1 else 0, "updatedAt" to updated.toEpochMilli())
            },
        )
    }

    private fun TrainingImage.json() = json("id" to id, "name" to name, "createdAt" to created.iso(), "downloadUrl" to Backend.fileUrl(fileId))

    private fun Ctx.listModels(): Reply {
        val privacy = call.query["privacy"] ?: "private"
        val status = call.query["status"]
        if (status != null && status !in listOf("new", "training", "trained", "failed", "deleted")) bad("Unknown status $status")
        val list = when (privacy) {
            "private" -> models.values.filter { it.teamId == team.id }.onEach(::advance)
            "public" -> models.values.filter { it.teamId == null }
            else -> bad("privacy must be private or public")
        }.filter { status == null || it.status == status }
        val (page, next) = Backend.page(list, call.query)
        return ok(json("models" to page.map { it.json() }, "nextPaginationToken" to next))
    }

    private fun classSlug(body: JsonObject): String? =
        body.str("classSlug")?.also { if (it !in classes) bad("Unknown class $it") }

    private fun Ctx.createModel(): Reply {
        val body = call.json()
        Backend.limit("create-model", models.values.count { it.teamId == team.id })
        val model = Model(Backend.id("model"), team.id, user.id, body.str("name"), classSlug(body)).also { models[it.id] = it }
        return ok(json("model" to model.json()))
    }

    private fun Ctx.updateModel(model: Model): Reply {
        val body = call.json()
        body.str("name")?.let { model.name = it.trim().ifEmpty { bad("A model's name cannot be blank") } }
        classSlug(body)?.let {
            if (model.status != "new") bad("The class of a trained model cannot change")
            model.classSlug = it
        }
        model.updated = Instant.now()
        return ok(json("model" to model.json()))
    }

    private fun Ctx.addTrainingImage(model: Model): Reply {
        val body = call.json()
        if (model.status != "new") bad("Training images can only be added before training")
        val name = body.str("name") ?: bad("name is required")
        val decoded = Images.fromDataUri(body.str("data") ?: bad("data is required"))
        Backend.limit("add-training-image", model.images.size)
        val image = TrainingImage(Backend.id("training_image"), name, Backend.store(decoded.image, decoded.bytes, decoded.mime).fileId)
        model.images += image
        model.updated = Instant.now()
        return ok(json("trainingImage" to image.json()))
    }

    private fun Ctx.train(model: Model): Reply {
        if (model.status != "new" && model.status != "failed") bad("The model is already ${model.status}")
        if (model.images.isEmpty()) bad("Add training images before training")
        team.use("train-model")
        val withClass = if (model.classSlug != null) {
            listOf("queued-for-generate-class", "starting-generate-class", "running-generate-class")
        } else {
            emptyList()
        }
        model.stages = listOf("pending") + withClass + listOf("queued-for-train", "starting-train", "running-train")
        model.step = 0
        model.status = "training"
        model.startedAt = Instant.now()
        model.updated = model.startedAt
        return ok(json("model" to model.json()))
    }

    private fun Ctx.createInference(model: Model): Reply {
        if (model.status != "trained") bad("The model is not trained")
        val parameters = call.json()["parameters"] as? JsonObject ?: bad("parameters is required")
        if (parameters.str("prompt").isNullOrBlank()) bad("A prompt is required")
        val type = parameters.str("type") ?: "txt2img"
        if (type !in listOf("txt2img", "img2img", "controlnet", "inpaint")) bad("Unknown inference type $type")
        // A reference image comes as a data URI or as the id of an asset already uploaded.
        parameters.str("image")?.let(Images::fromDataUri)
        if (type != "txt2img" && parameters.str("image") == null && parameters.str("imageId") == null) bad("An image is required for $type")
        val count = parameters.int("numSamples") ?: 4
        if (count < 1) bad("numSamples must be 1 or more")
        Backend.limit("inference-batch-size", count, adding = 0)
        val width = parameters.int("width") ?: 512
        val height = parameters.int("height") ?: 512
        if (width !in 64..2048 || height !in 64..2048) bad("width and height must be between 64 and 2048")
        team.use("inference-images", count)
        val inference = Inference(Backend.id("inference"), model, team.id, user.id, JsonObject(parameters - "image" - "mask"))
        inferences[inference.id] = inference
        return ok(json("inference" to inference.json()))
    }

    private fun Ctx.pollInference(modelId: String, inferenceId: String): Reply {
        val inference = inferences[inferenceId]?.takeIf { it.teamId == team.id && it.model.id == modelId } ?: notFound("Inference $inferenceId")
        inference.polls++
        if (inference.polls >= 2 && inference.images.isEmpty()) inference.images = generate(inference)
        return ok(json("inference" to inference.json()))
    }

    private fun Ctx.generate(inference: Inference): List<Library.Asset> {
        val p = inference.parameters
        val seed = p.str("seed")?.let { it.toLongOrNull() ?: it.hashCode().toLong() } ?: Random.nextLong(1, 1L shl 32)
        return List(p.int("numSamples") ?: 4) { i ->
            val image = Images.plain(p.int("width") ?: 512, p.int("height") ?: 512, seed + i + p.str("prompt").hashCode())
            Library.create(
                this, Backend.store(image), "type" to "inference-" + (p.str("type") ?: "txt2img"), "modelId" to inference.model.id,
                "inferenceId" to inference.id, "prompt" to p.str("prompt"), "negativePrompt" to p.str("negativePrompt"), "seed" to (seed + i).toString(),
            )
        }
    }

    private fun Inference.json(): JsonObject {
        val status = when (polls) {
            0 -> "queued"
            1 -> "in-progress"
            else -> "succeeded"
        }
        return json(
            "id" to id, "modelId" to model.id, "createdAt" to created.iso(), "authorId" to authorId, "displayPrompt" to parameters.str("prompt"),
            "parameters" to parameters, "status" to status, "progress" to minOf(polls, 2) / 2.0, "imagesNumber" to (parameters.int("numSamples") ?: 4),
            "images" to images.map { json("id" to it.id, "url" to Backend.fileUrl(it.image.fileId), "seed" to it.meta["seed"]) },
        )
    }
}
