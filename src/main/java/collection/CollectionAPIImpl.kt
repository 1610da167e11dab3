/*
 * Wraps five collection operations in HTTP calls through a shared Ktor client. Each method builds
 * a request descriptor from its arguments and reads its requestInfo. It copies the protocol, path,
 * query parameters, headers, method and optional body from requestInfo into one request, using
 * baseURL as the host. The reply status then decides the outcome. A status in
 * StatusRange.successRange returns the decoded collection or nothing, 400 throws BadRequest, 429
 * throws TooManyRequestsException, and any other status throws the result of toHttpError. The only
 * state is the client and the host string, both fixed at construction.
 */
package collection

import app.api.StatusRange
import app.collection2.CollectionResponse
import app.data.collection.CollectionEntity
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.serialization.JsonConvertException

/**
 * Sends the collection requests; baseURL is used only as the host.
 */
class CollectionAPIImpl(
    private val client: HttpClient,
    private val baseURL: String,
) : CollectionsApi {
    /**
     * Hands out the same client instance that every request in this class is sent through.
     */
    override val source: HttpClient get() = client

    /**
     * Returns the constructor's host string unchanged, the same value each request writes into the
     * URL host.
     */
    override val payload: String get() = baseURL

    /**
     * Builds a PutCollection from both ids, sends it, and on a success status returns the
     * collection field of the decoded CollectionResponse.
     */
    override suspend fun getCollectionAsset(collectionId: String, assetId: String): CollectionEntity {
        val requestProvider = PutCollection(collectionId, assetId)
        val requestInfo = requestProvider.requestInfo
        // The request is fully configured inside this block before it is sent, and the status is
        // only examined after it returns.
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                // The scheme comes separately from requestInfo.protocol, so only the host part of
                // the URL is taken from baseURL.
                host = baseURL
                // The path is set only when the descriptor supplies one. A null path leaves the
                // builder's existing path in place.
                requestInfo.path?.let { encodedPath = it }
                for ((key, value) in requestInfo.queryParams) {
                    // Each descriptor query pair is added in iteration order, before the optional
                    // teamId.
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.teamScoped) {
                    // This value is appended, not set. If queryParams already held a teamId, the
                    // URL would carry both values.
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.httpHeaders) {
                // Header values are appended, so a name that occurs more than once keeps every
                // value.
                headers.append(key, value)
            }
            method = requestInfo.httpMethod
            // The JSON content type is declared on every request, including those whose httpBody
            // is null.
            contentType(ContentType.Application.Json)
            // A body is attached only when the descriptor has one, so requests without a body are
            // sent empty.
            requestInfo.httpBody?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        // The success range is tested first. The 400 and 429 branches apply only to codes outside
        // that range, and every remaining code goes to the else branch.
        when (httpStatusCode) {
            in StatusRange.successRange -> {
                // A reply that does not decode as CollectionResponse throws here, even though the
                // status was a success.
                val responseBody = httpResponse.body<CollectionResponse>()
                return responseBody.collection
            }

            400 -> {
                val error = try {
                    // A 400 reply normally carries a reason. If reading it as BadRequestResponse
                    // throws JsonConvertException, a BadRequest with no reason is thrown instead.
                    // Only that is caught, so any other error while reading passes out unchanged.
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    ApiException.HttpError.BadRequest()
                }

                // The BadRequest chosen above, with or without a reason, is always thrown, so this
                // branch never returns.
                throw error
            }

            429 -> {
                // Nothing here is caught. If the 429 body cannot be decoded as
                // TooManyRequestsEntity, that decoding error propagates instead of
                // TooManyRequestsException.
                throw TooManyRequestsException(httpResponse.body<TooManyRequestsEntity>())
            }

            else -> throw httpResponse.status.toHttpError()
        }
    }

    /**
     * Sends PostCollection with the given name. Success and error handling are the same as in
     * getCollectionAsset.
     */
    override suspend fun getCollection(name: String): CollectionEntity {
        // Only the name goes into the descriptor. The returned entity is whatever collection the
        // server sends back in CollectionResponse.
        val requestProvider = PostCollection(name)
        val requestInfo = requestProvider.requestInfo
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                host = baseURL
                requestInfo.path?.let { encodedPath = it }
                for ((key, value) in requestInfo.queryParams) {
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.httpHeaders) {
                headers.append(key, value)
            }
            method = requestInfo.httpMethod
            contentType(ContentType.Application.Json)
            requestInfo.httpBody?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        when (httpStatusCode) {
            in StatusRange.successRange -> {
                val responseBody = httpResponse.body<CollectionResponse>()
                // Only the collection field is returned. Any other content of the reply is
                // dropped.
                return responseBody.collection
            }

            400 -> {
                val error = try {
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    ApiException.HttpError.BadRequest()
                }

                throw error
            }

            429 -> {
                throw TooManyRequestsException(httpResponse.body<TooManyRequestsEntity>())
            }

            else -> throw httpResponse.status.toHttpError()
        }
    }

    /**
     * A success returns nothing and the reply body is never read. Errors are handled as in
     * getCollectionAsset.
     */
    override suspend fun deleteAssetsFromCollection(collectionId: String, assetIds: List<String>) {
        // The whole assetIds list goes into a single descriptor, so all ids travel in one request.
        // An empty list is passed on unchanged.
        val requestProvider = DeleteAssetFromCollection(collectionId, assetIds)
        val requestInfo = requestProvider.requestInfo
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                host = baseURL
                requestInfo.path?.let { encodedPath = it }
                for ((key, value) in requestInfo.queryParams) {
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.httpHeaders) {
                headers.append(key, value)
            }
            method = requestInfo.httpMethod
            contentType(ContentType.Application.Json)
            requestInfo.httpBody?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        // A success falls through this when and returns Unit, without reading or checking any
        // body.
        when (httpStatusCode) {
            in StatusRange.successRange -> {}

            400 -> {
                val error = try {
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    ApiException.HttpError.BadRequest()
                }

                // For a 400, the caller sees the server's reason when it parsed, and otherwise a
                // BadRequest with no reason.
                throw error
            }

            429 -> {
                throw TooManyRequestsException(httpResponse.body<TooManyRequestsEntity>())
            }

            else -> throw httpResponse.status.toHttpError()
        }
    }

    /**
     * A success returns nothing and the reply body is never read. Errors are handled as in
     * getCollectionAsset.
     */
    override suspend fun putAssetsToCollection(collectionId: String, assetIds: List<String>) {
        // Same flow as deleteAssetsFromCollection, but with a PutAssetToCollection descriptor
        // built from the same two arguments.
        val requestProvider = PutAssetToCollection(collectionId, assetIds)
        val requestInfo = requestProvider.requestInfo
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                host = baseURL
                requestInfo.path?.let { encodedPath = it }
                for ((key, value) in requestInfo.queryParams) {
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.httpHeaders) {
                headers.append(key, value)
            }
            method = requestInfo.httpMethod
            contentType(ContentType.Application.Json)
            requestInfo.httpBody?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        when (httpStatusCode) {
            in StatusRange.successRange -> {}
            400 -> {
                val error = try {
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    ApiException.HttpError.BadRequest()
                }

                throw error
            }

            429 -> {
                throw TooManyRequestsException(httpResponse.body<TooManyRequestsEntity>())
            }

            else -> throw httpResponse.status.toHttpError()
        }
    }

    /**
     * A success returns nothing and the reply body is never read. Errors are handled as in
     * getCollectionAsset.
     */
    override suspend fun deleteCollection(
        collectionId: String,
    ) {
        // Only the collection id goes into the DeleteCollection descriptor, and the method, path
        // and body all come from its requestInfo.
        val requestProvider = DeleteCollection(collectionId)
        val requestInfo = requestProvider.requestInfo
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                host = baseURL
                requestInfo.path?.let { encodedPath = it }
                for ((key, value) in requestInfo.queryParams) {
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.teamScoped) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.httpHeaders) {
                headers.append(key, value)
            }
            method = requestInfo.httpMethod
            contentType(ContentType.Application.Json)
            requestInfo.httpBody?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        // The status mapping is identical to the other four methods. Only getCollectionAsset and
        // getCollection read a body on success.
        when (httpStatusCode) {
            in StatusRange.successRange -> {}

            400 -> {
                val error = try {
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    ApiException.HttpError.BadRequest()
                }

                throw error
            }

            429 -> {
                // As elsewhere, the 429 body is decoded before the exception is built, so a
                // malformed body replaces it with the decoding error.
                throw TooManyRequestsException(httpResponse.body<TooManyRequestsEntity>())
            }

            else -> throw httpResponse.status.toHttpError()
        }
    }
}
