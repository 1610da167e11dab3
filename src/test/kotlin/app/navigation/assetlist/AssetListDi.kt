/*
 * StubCalls reaches the stub backend with the HttpClient from the app's DI container, so its
 * requests go out as the signed-in user. Each call blocks with runBlocking and parses the reply as
 * a JSON object. Tests use it to create images and collections, and to check on the backend the
 * effects of what they did on screen.
 */
package app.navigation.assetlist

import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * This is the base of every request path below.
 */
private const val API = "https://api.peldera.test/v1"

/** The stub's backend as the signed-in user reaches it, with the app's client. */
class StubCalls(di: DI) {
    private val http = di.direct.instance<HttpClient>()

    /**
     * Requests run blocking, and the reply must be a JSON object; the getValue lookups made on it
     * throw when a field is missing.
     */
    private fun call(block: suspend HttpClient.() -> String) = runBlocking { Json.parseToJsonElement(http.block()).jsonObject }

    /** Generates [count] images with [prompt] on a public model, 4 per inference, and returns their ids. */
    fun generate(count: Int, prompt: String = "a lighthouse"): List<String> = (0 until count step 4).flatMap { start ->
        val inference = call {
            post("$API/models/model_public_landscapes/inferences") {
                contentType(ContentType.Application.Json)
                setBody("""{"parameters":{"prompt":"$prompt","numSamples":${minOf(4, count - start)},"width":64,"height":64}}""")
            }.bodyAsText()
        }.getValue("inference").jsonObject.getValue("id").jsonPrimitive.content
        // The inference is polled until its reply lists images; a missing images field counts as
        // none, which keeps the loop going.
        var images = emptyList<String>()
        while (images.isEmpty()) {
            images = call { get("$API/models/model_public_landscapes/inferences/$inference").bodyAsText() }
                .getValue("inference").jsonObject["images"]?.jsonArray.orEmpty()
                .map { it.jsonObject.getValue("id").jsonPrimitive.content }
        }
        images
    }

    /**
     * This is null when the reply has no asset, which is how tests tell that an asset is gone.
     */
    fun asset(id: String) = call { get("$API/assets/$id").bodyAsText() }["asset"]?.jsonObject

    /**
     * This is null for an asset that no longer exists.
     */
    fun tags(id: String) = asset(id)?.getValue("tags")?.jsonArray?.map { it.jsonPrimitive.content }

    fun collectionIds(id: String) = asset(id)?.getValue("collectionIds")?.jsonArray?.map { it.jsonPrimitive.content }

    /**
     * The reply is returned unparsed. The body names the single asset to remove.
     */
    fun delete(id: String) = runBlocking {
        http.delete("$API/assets") { contentType(ContentType.Application.Json); setBody("""{"assetIds":["$id"]}""") }
    }

    /**
     * Returns the new collection's id, which tests compare with an asset's collectionIds.
     */
    fun createCollection(name: String): String = call {
        post("$API/collections") { contentType(ContentType.Application.Json); setBody("""{"name":"$name"}""") }.bodyAsText()
    }.getValue("collection").jsonObject.getValue("id").jsonPrimitive.content
}
