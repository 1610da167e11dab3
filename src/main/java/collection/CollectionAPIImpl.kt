package collection

import api.successRange
import app.data.collection.CollectionEntity
import network.exception.ApiException
import exception.BadRequestResponse
import exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import exception.toHttpError
import fe.HttpClient
import ge.body
import qe.parameter
import qe.request
import qe.setBody
import response.CollectionResponse
import ue.ContentType
import ue.contentType
import ue.j0_2
import ye.e_2

/**
 * The constructor is private, so code outside this class cannot create instances directly.
 */
class CollectionAPIImpl private constructor(
    override val client: HttpClient,
    override val baseURL: String,
) : CollectionAPI {

    /**
     * Sends PutCollection for the given pair and returns the collection from a successful reply. A
     * 400, a 429 or any other non-success status is thrown as an exception.
     */
    override suspend fun putCollection(collectionId: String, assetId: String): CollectionEntity {
        val requestProvider = PutCollection(collectionId, assetId)
        val requestInfo = requestProvider.requestInfo
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                // baseURL is used only as the host. Protocol, path, query and headers all come
                // from requestInfo.
                host = baseURL
                requestInfo.path?.let { j0_2.i(this, it) }
                for ((key, value) in requestInfo.queryParameters) {
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.requiresTeamId) {
                    // The teamId parameter is added after the request's own query parameters, and
                    // only when requiresTeamId is set.
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.headers) {
                headers.append(key, value)
            }
            method = requestInfo.method
            // The JSON content type is set on every request, even when body is null and nothing is
            // sent.
            contentType(ContentType.Application.Json)
            requestInfo.body?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        when (httpStatusCode) {
            in successRange -> {
                // Only the collection field is returned, and the rest of CollectionResponse is
                // dropped.
                val responseBody = httpResponse.body<CollectionResponse>()
                return responseBody.collection
            }

            400 -> {
                val error = try {
                    // A 400 reply normally carries a reason. If reading it as BadRequestResponse
                    // throws e_2, a BadRequest with no reason is thrown instead. Only e_2 is
                    // caught, so any other error while reading passes out unchanged.
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: e_2) {
                    ApiException.HttpError.BadRequest()
                }

                throw error
            }

            429 -> {
                // The 429 body is read with no fallback, so a body that can't be read as
                // TooManyRequestsEntity throws that read error rather than
                // TooManyRequestsException.
                throw TooManyRequestsException(httpResponse.body<TooManyRequestsEntity>())
            }

            else -> throw httpResponse.status.toHttpError()
        }
    }

    /**
     * Sends PostCollection with the given name. Success and error handling are the same as in
     * putCollection.
     */
    override suspend fun postCollection(name: String): CollectionEntity {
        val requestProvider = PostCollection(name)
        val requestInfo = requestProvider.requestInfo
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                host = baseURL
                requestInfo.path?.let { j0_2.i(this, it) }
                for ((key, value) in requestInfo.queryParameters) {
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.requiresTeamId) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.headers) {
                headers.append(key, value)
            }
            method = requestInfo.method
            contentType(ContentType.Application.Json)
            requestInfo.body?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        when (httpStatusCode) {
            in successRange -> {
                val responseBody = httpResponse.body<CollectionResponse>()
                return responseBody.collection
            }

            400 -> {
                val error = try {
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: e_2) {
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
     * putCollection.
     */
    override suspend fun deleteAssetsByCollectionId(collectionId: String, assetIds: List<String>) {
        val requestProvider = DeleteAssetFromCollection(collectionId, assetIds)
        val requestInfo = requestProvider.requestInfo
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                host = baseURL
                requestInfo.path?.let { j0_2.i(this, it) }
                for ((key, value) in requestInfo.queryParameters) {
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.requiresTeamId) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.headers) {
                headers.append(key, value)
            }
            method = requestInfo.method
            contentType(ContentType.Application.Json)
            requestInfo.body?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        when (httpStatusCode) {
            in successRange -> {}

            400 -> {
                val error = try {
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: e_2) {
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
     * putCollection.
     */
    override suspend fun putAssetsByCollectionId(collectionId: String, assetIds: List<String>) {
        val requestProvider = PutAssetToCollection(collectionId, assetIds)
        val requestInfo = requestProvider.requestInfo
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                host = baseURL
                requestInfo.path?.let { j0_2.i(this, it) }
                for ((key, value) in requestInfo.queryParameters) {
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.requiresTeamId) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.headers) {
                headers.append(key, value)
            }
            method = requestInfo.method
            contentType(ContentType.Application.Json)
            requestInfo.body?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        when (httpStatusCode) {
            in successRange -> {}
            400 -> {
                val error = try {
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: e_2) {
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
     * putCollection.
     */
    override suspend fun deleteCollection(
        collectionId: String,
    ) {
        val requestProvider = DeleteCollection(collectionId)
        val requestInfo = requestProvider.requestInfo
        val httpResponse = client.request {
            url {
                protocol = requestInfo.protocol
                host = baseURL
                requestInfo.path?.let { j0_2.i(this, it) }
                for ((key, value) in requestInfo.queryParameters) {
                    parameter(key, value)
                }
                // Team-scoped requests carry a placeholder team id
                if (requestInfo.requiresTeamId) {
                    parameter("teamId", "UNKNOWN_TEAM_ID")
                }
            }
            for ((key, value) in requestInfo.headers) {
                headers.append(key, value)
            }
            method = requestInfo.method
            contentType(ContentType.Application.Json)
            requestInfo.body?.let { setBody(it) }
        }
        val httpStatusCode = httpResponse.status.value
        when (httpStatusCode) {
            in successRange -> {}

            400 -> {
                val error = try {
                    ApiException.HttpError.BadRequest(httpResponse.body<BadRequestResponse>().reason)
                } catch (e: e_2) {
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
}
