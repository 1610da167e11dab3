// The backend stand-in's image library: assets (upload of a data-URI image, the list with its type,
// collection, inference and model filters, sort and paging, get, delete, tags), collections (create,
// rename, delete, add and remove assets, counts), search (text against the assets' prompt, name and
// tags, or by an asset's colours) and the image edits (PUT /v1/images/...: pixelate and upscale on the
// pixels, background removal a plain stand-in). Edit bodies: {image (data URI), name, contentType?}
// for an image or {imageId} for an asset, plus pixelGridSize, removeNoise, removeBackground,
// colorPalette [[r,g,b]] (pixelate) or scalingFactor 2|4, forceFaceRestoration, photoRealist (upscale).
package stubs

import kotlinx.serialization.json.JsonObject
import java.awt.image.BufferedImage
import java.time.Instant

object Library {
    class Asset(val id: String, val teamId: String, val authorId: String, val image: Backend.StoredImage, val meta: Map<String, Any?>) {
        val created: Instant = Instant.now()
        var updated: Instant = created
        val tags = mutableListOf<String>()
        val collectionIds = linkedSetOf<String>()
        val type get() = meta["type"] as String
    }

    class Collection(val id: String, val teamId: String, var name: String) {
        val created: Instant = Instant.now()
        var updated: Instant = created
    }

    private val assets = linkedMapOf<String, Asset>()
    private val collections = linkedMapOf<String, Collection>()

    val routes = listOf(
        Route("GET /v1/assets") { listAssets() },
        Route("POST /v1/assets") { upload() },
        Route("DELETE /v1/assets") { deleteAssets() },
        Route("GET /v1/assets/{id}") { ok(json("asset" to asset(it.getValue("id")).json())) },
        Route("PATCH /v1/assets/{id}/tags") { changeTags(asset(it.getValue("id"))) },
        Route("POST /v1/search") { search() },
        Route("GET /v1/collections") { listCollections() },
        Route("POST /v1/collections") { createCollection() },
        Route("PUT /v1/collections/{id}") { renameCollection(collection(it.getValue("id"))) },
        Route("DELETE /v1/collections/{id}") { deleteCollection(collection(it.getValue("id"))) },
        Route("PUT /v1/collections/{id}/assets") { moveAssets(collection(it.getValue("id")), add = true) },
        Route("DELETE /v1/collections/{id}/assets") { moveAssets(collection(it.getValue("id")), add = false) },
        Route("PUT /v1/images/erase-background") { edit("remove-background", "background-removal") { image, _ -> Images.eraseBackground(image) } },
        Route("PUT /v1/images/pixelate") { edit("pixelate", "pixelization", ::pixelate) },
        Route("PUT /v1/images/upscale") { edit("upscale", "upscale", ::upscale) },
    )

    /** A new asset of [ctx]'s team; [meta] goes into the asset's metadata as it is. */
    fun create(ctx: Ctx, image: Backend.StoredImage, vararg meta: Pair<String, Any?>): Asset =
        Asset(Backend.id("asset"), ctx.team.id, ctx.user.id, image, meta.toMap()).also { assets[it.id] = it }

    fun dropTeam(teamId: String) {
        assets.values.removeIf { it.teamId == teamId }
        collections.values.removeIf { it.teamId == teamId }
    }

    fun Asset.json() = json(
        "id" to id, "mimeType" to image.mime, "ownerId" to teamId, "authorId" to authorId, "url" to Backend.fileUrl(image.fileId),
        "createdAt" to created.iso(), "updatedAt" to updated.iso(), "privacy" to "private", "tags" to tags, "collectionIds" to collectionIds,
        "metadata" to toJson(meta + mapOf(
            "kind" to "image", "progressPercent" to 100.0, "width" to image.width, "height" to image.height, "size" to image.size,
            "thumbnail" to json("id" to image.thumbId, "url" to Backend.fileUrl(image.thumbId)),
        )),
    )

    private fun Ctx.asset(id: String) = assets[id]?.takeIf { it.teamId == team.id } ?: notFound("Asset $id")

    private fun Ctx.collection(id: String) = collections[id]?.takeIf { it.teamId == team.id } ?: notFound("Collection $id")

    private fun Ctx.listAssets(): Reply {
        val q = call.query
        var list = assets.values.filter { it.teamId == team.id }
        q["type"]?.let { type -> list = list.filter { it.type == type || it.type.startsWith("$type-") } }
        q["collectionId"]?.let { id -> collection(id); list = list.filter { id in it.collectionIds } }
        q["inferenceId"]?.let { id -> list = list.filter { it.meta["inferenceId"] == id } }
        q["modelId"]?.let { id -> list = list.filter { it.meta["modelId"] == id } }
        val key: (Asset) -> Instant = when (q["sortBy"] ?: "createdAt") {
            "createdAt" -> { a -> a.created }
            "updatedAt" -> { a -> a.updated }
            else -> bad("sortBy must be createdAt or updatedAt")
        }
        list = when (q["sortDirection"] ?: "desc") {
            "asc" -> list.sortedBy(key)
            "desc" -> list.sortedByDescending(key)
            else -> bad("sortDirection must be asc or desc")
        }
        val (page, next) = Backend.page(list, q, defaultSize = 100)
        return ok(json("assets" to page.map { it.json() }, "nextPaginationToken" to next))
    }

    private fun Ctx.upload(): Reply {
        val body = call.json()
        val name = body.str("name") ?: bad("name is required")
        val decoded = Images.fromDataUri(body.str("image") ?: bad("image is required"))
        val asset = create(this, Backend.store(decoded.image, decoded.bytes, decoded.mime), "type" to "uploaded", "name" to name)
        return ok(json("asset" to asset.json()))
    }

    private fun Ctx.deleteAssets(): Reply {
        val ids = call.json().strings("assetIds") ?: bad("assetIds is required")
        ids.forEach { asset(it) }
        ids.forEach { assets.remove(it) }
        return noContent
    }

    private fun Ctx.changeTags(asset: Asset): Reply {
        val body = call.json()
        val (add, delete) = listOf("add", "delete").map { key -> body.strings(key).orEmpty().map { it.trim() }.distinct() }
        if ((add + delete).any { it.isEmpty() }) bad("A tag cannot be blank")
        if (add.isEmpty() && delete.isEmpty()) bad("Give tags to add or delete")
        asset.tags.removeAll(delete)
        asset.tags.addAll(add - asset.tags.toSet())
        asset.updated = Instant.now()
        return ok(json("added" to add, "deleted" to delete))
    }

    private fun Ctx.search(): Reply {
        val body = call.json()
        val text = body.str("query")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        val by = body.str("assetId")?.let { asset(it) }
        if (text == null && by == null) bad("Type something or pick an image to search for")
        val size = call.query["pageSize"]?.let { it.toIntOrNull()?.takeIf { n -> n in 1..100 } ?: bad("pageSize must be between 1 and 100") } ?: 50
        val number = call.query["pageNumber"]?.let { it.toIntOrNull()?.takeIf { n -> n >= 0 } ?: bad("pageNumber must be 0 or more") } ?: 0
        var found = assets.values.filter { it.teamId == team.id && it !== by }
        if (text != null) {
            val words = text.split(Regex("\\s+"))
            found = found.filter { a ->
                val haystack = (listOfNotNull(a.meta["prompt"], a.meta["name"]) + a.tags).joinToString(" ").lowercase()
                words.all { it in haystack }
            }
        }
        found = if (by != null) found.sortedBy { Images.distance(it.image.signature, by.image.signature) } else found.sortedByDescending { it.created }
        val results = found.drop(number * size).take(size).map { a ->
            json(
                "id" to a.id, "type" to "asset", "assetType" to a.type, "name" to a.meta["name"], "negativePrompt" to a.meta["negativePrompt"], "tags" to a.tags,
                "size" to a.image.size, "collectionIds" to a.collectionIds, "width" to a.image.width, "height" to a.image.height,
                "prompt" to a.meta["prompt"], "thumbnailUrl" to Backend.fileUrl(a.image.thumbId), "nsfw" to emptyList<String>(),
            )
        }
        return ok(json("asset" to by?.json(), "results" to results))
    }

    private fun Collection.json(): JsonObject {
        val count = assets.values.count { it.teamId == teamId && id in it.collectionIds }
        return json(
            "id" to id, "name" to name, "ownerId" to teamId, "createdAt" to created.iso(), "updatedAt" to updated.iso(),
            "assetCount" to count, "modelCount" to 0, "itemCount" to count,
        )
    }

    private fun Ctx.listCollections(): Reply {
        val (page, next) = Backend.page(collections.values.filter { it.teamId == team.id }, call.query)
        return ok(json("collections" to page.map { it.json() }, "nextPaginationToken" to next))
    }

    private fun Ctx.name() = call.json().str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: bad("A collection needs a name")

    private fun Ctx.createCollection(): Reply {
        val name = name()
        Backend.limit("collections", collections.values.count { it.teamId == team.id })
        val collection = Collection(Backend.id("collection"), team.id, name).also { collections[it.id] = it }
        return ok(json("collection" to collection.json()))
    }

    private fun Ctx.renameCollection(collection: Collection): Reply {
        collection.name = name()
        collection.updated = Instant.now()
        return ok(json("collection" to collection.json()))
    }

    private fun Ctx.deleteCollection(collection: Collection): Reply {
        collections.remove(collection.id)
        assets.values.forEach { it.collectionIds.remove(collection.id) }
        return noContent
    }

    private fun Ctx.moveAssets(collection: Collection, add: Boolean): Reply {
        val moved = (call.json().strings("assetIds") ?: bad("assetIds is required")).map { asset(it) }
        moved.forEach { if (add) it.collectionIds.add(collection.id) else it.collectionIds.remove(collection.id) }
        collection.updated = Instant.now()
        return ok(json("collection" to collection.json()))
    }

    /** An edit of the image sent (image) or of an asset (imageId) into a new asset of [type]. */
    private fun Ctx.edit(action: String, type: String, work: (BufferedImage, JsonObject) -> BufferedImage): Reply {
        val body = call.json()
        val source = body.str("imageId")?.let { asset(it) }
        val input = source?.let { Backend.readImage(it.image) }
            ?: Images.fromDataUri(body.str("image") ?: bad("Give an image or an asset (imageId)")).image
        Backend.limit(action, team.used[action] ?: 0)
        val result = work(input, body)
        team.use(action)
        val asset = create(
            this, Backend.store(result), "type" to type, "parentId" to source?.id,
            "rootParentId" to (source?.meta?.get("rootParentId") ?: source?.id), "name" to (body.str("name") ?: source?.meta?.get("name")),
            "forceFaceRestoration" to body.bool("forceFaceRestoration"), "photoRealist" to body.bool("photoRealist"),
        )
        return ok(json("asset" to asset.json()))
    }

    private fun pixelate(image: BufferedImage, body: JsonObject): BufferedImage {
        val grid = body.int("pixelGridSize") ?: 64
        if (grid !in 8..512) bad("pixelGridSize must be between 8 and 512")
        val palette = body.intLists("colorPalette").orEmpty()
        if (palette.any { c -> c.size != 3 || c.any { it !in 0..255 } }) bad("colorPalette holds [red, green, blue] values from 0 to 255")
        return Images.pixelate(image, grid, palette, body.bool("removeNoise") == true, body.bool("removeBackground") == true)
    }

    private fun upscale(image: BufferedImage, body: JsonObject): BufferedImage {
        val factor = body.int("scalingFactor") ?: 2
        if (factor != 2 && factor != 4) bad("scalingFactor must be 2 or 4")
        if (maxOf(image.width, image.height) * factor > 4096) bad("The upscaled image would be larger than 4096 pixels")
        return Images.upscale(image, factor)
    }
}
