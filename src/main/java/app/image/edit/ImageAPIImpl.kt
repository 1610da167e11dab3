/*
 * Sends image-edit requests (pixelation, background erasure, upscaling) through a Ktor HttpClient
 * and turns each reply into an AssetEntity or an exception. Each method wraps its body in a
 * request object and reads that object's requestInfo. It copies the protocol, path, query
 * parameters, headers, method and body into one client call against the configured host. The reply
 * then passes through the same status ladder in every method: a success code decodes an
 * AssetContainerResponse and returns its asset, 400 and 429 raise typed errors built from the
 * error body, and any other code goes to toHttpError.
 */
package app.image.edit

import app.api.StatusRange
import asset.response.AssetContainerResponse
import asset.response.AssetEntity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError
import upscale.EraseBackgroundBody
import upscale.PutImagesPixelateRequest
import upscale.UpscaleBody
import io.ktor.serialization.JsonConvertException

class ImageAPIImpl(
    private val client: HttpClient,
    private val baseURL: String
) : ImageEditApi {

    override val source: HttpClient
        get() = client

    override val payload: String
        get() = baseURL

    override suspend fun pixelate(body: PutImagesPixelateRequest): AssetEntity {
        val request = Pixelate(body)
        val ri = request.requestInfo
        val client = source
        val base = payload
        val resp = client.request {
            url {
                protocol = ri.protocol
                // baseURL fills only the host field. The scheme comes from ri.protocol, and the
                // path comes from ri.path, which is skipped when it is null.
                host = base
                ri.path?.let { path(it) }
                ri.queryParams.forEach { (k, v) -> parameter(k, v) }
                // Team-scoped requests get a teamId query parameter with the fixed value shown,
                // appended after the requestInfo parameters.
                if (ri.teamScoped) parameter("teamId", "UNKNOWN_TEAM_ID")
            }
            ri.httpHeaders.forEach { (k, v) -> headers.append(k, v) }
            method = ri.httpMethod
            // The JSON content type is set on every request, even when httpBody is null and no
            // body is attached.
            contentType(ContentType.Application.Json)
            ri.httpBody?.let { b -> setBody(b) }
        }
        // readBody fixes the decode target to AssetContainerResponse, so a success reply of
        // another shape throws from the decoder instead of returning.
        val readBody: suspend (HttpResponse) -> AssetContainerResponse = HttpResponse::body
        val status = resp.status.value
        // Any status in StatusRange.successRange returns here, so only codes outside it reach the
        // when below.
        if (status in StatusRange.successRange) return readBody(resp).asset
        when (status) {
            // An error body that cannot be read still yields a BadRequest, just without a reason.
            400 -> throw try {
                ApiException.HttpError.BadRequest(resp.body<BadRequestResponse>().reason)
            } catch (e: JsonConvertException) {
                ApiException.HttpError.BadRequest()
            }
            // A 429 body is decoded without the fallback used for 400. An unreadable rate-limit
            // body therefore throws the decoder's exception rather than TooManyRequestsException.
            429 -> throw TooManyRequestsException(resp.body<TooManyRequestsEntity>())
            else -> throw resp.status.toHttpError()
        }
    }

    /**
     * This method follows the same build, send and check sequence as pixelate, driven by an
     * EraseBackground request object.
     */
    override suspend fun eraseBackground(body: EraseBackgroundBody): AssetEntity {
        val request = EraseBackground(body)
        val ri = request.requestInfo
        val client = source
        val base = payload
        val resp = client.request {
            url {
                protocol = ri.protocol
                host = base
                ri.path?.let { path(it) }
                ri.queryParams.forEach { (k, v) -> parameter(k, v) }
                if (ri.teamScoped) parameter("teamId", "UNKNOWN_TEAM_ID")
            }
            ri.httpHeaders.forEach { (k, v) -> headers.append(k, v) }
            method = ri.httpMethod
            contentType(ContentType.Application.Json)
            ri.httpBody?.let { b -> setBody(b) }
        }
        val readBody: suspend (HttpResponse) -> AssetContainerResponse = HttpResponse::body
        val status = resp.status.value
        if (status in StatusRange.successRange) return readBody(resp).asset
        when (status) {
            // An error body that cannot be read still yields a BadRequest, just without a reason.
            400 -> throw try {
                ApiException.HttpError.BadRequest(resp.body<BadRequestResponse>().reason)
            } catch (e: JsonConvertException) {
                ApiException.HttpError.BadRequest()
            }
            429 -> throw TooManyRequestsException(resp.body<TooManyRequestsEntity>())
            else -> throw resp.status.toHttpError()
        }
    }

    /**
     * This method repeats the same sequence, driven by an Upscale request object. Any change to
     * request building or status handling has to be made in all three methods to keep them in
     * step.
     */
    override suspend fun upscale(body: UpscaleBody): AssetEntity {
        val request = Upscale(body)
        val ri = request.requestInfo
        val client = source
        val base = payload
        val resp = client.request {
            url {
                protocol = ri.protocol
                host = base
                ri.path?.let { path(it) }
                ri.queryParams.forEach { (k, v) -> parameter(k, v) }
                if (ri.teamScoped) parameter("teamId", "UNKNOWN_TEAM_ID")
            }
            ri.httpHeaders.forEach { (k, v) -> headers.append(k, v) }
            method = ri.httpMethod
            contentType(ContentType.Application.Json)
            ri.httpBody?.let { b -> setBody(b) }
        }
        val readBody: suspend (HttpResponse) -> AssetContainerResponse = HttpResponse::body
        val status = resp.status.value
        if (status in StatusRange.successRange) return readBody(resp).asset
        when (status) {
            // An error body that cannot be read still yields a BadRequest, just without a reason.
            400 -> throw try {
                ApiException.HttpError.BadRequest(resp.body<BadRequestResponse>().reason)
            } catch (e: JsonConvertException) {
                ApiException.HttpError.BadRequest()
            }
            429 -> throw TooManyRequestsException(resp.body<TooManyRequestsEntity>())
            else -> throw resp.status.toHttpError()
        }
    }
}
