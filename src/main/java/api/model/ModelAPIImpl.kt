/*
 * Wraps an HTTP API for models (fetch, create, delete, update and start training) on a Ktor
 * HttpClient. Each method builds a request descriptor such as GetModel or PutModel and reads its
 * requestInfo. It then copies that info's protocol, path, query parameters, headers, method and
 * optional body into one client request sent to the host given at construction. The response
 * status then picks the outcome: a success decodes a ModelContainerEntity (nothing for delete),
 * 400 and 429 raise typed exceptions, and any other status goes through toHttpError. The only
 * state shared between calls is the client and the host string, so the methods do not depend on
 * one another or on call order.
 */
package api.model

import app.api.StatusRange
import app.entity.ModelContainerEntity
import app.entity.UpdateModelsParametersEntity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import network.exception.ApiException
import network.exception.BadRequestResponse
import network.exception.TooManyRequestsEntity
import network.exception.TooManyRequestsException
import network.exception.toHttpError
import io.ktor.serialization.JsonConvertException

/**
 * Holds the client and host once and reuses them for every call; each call creates its own request
 * descriptor.
 */
class ModelAPIImpl(private val client: HttpClient, private val baseURL: String) : ModelsAPI {
    
    /**
     * Exposes the injected client through the interface, and every method below sends through this
     * property.
     */
    override val source: HttpClient
        get() = client
    
    /**
     * Returns the constructor's baseURL unchanged; the methods use it as the URL host and never as
     * a full URL.
     */
    override val payload: String
        get() = baseURL
    
    /**
     * Get information about a model
     * Get information about a model
     * Response type: app.entity.ModelContainerEntity
     */
    override suspend fun getModel(modelId: String): ModelContainerEntity {
        // The descriptor turns modelId into the request's protocol, path, parameters, headers,
        // method and body, which the builder below copies field by field.
        val apiCall = GetModel(modelId = modelId)
        val request = apiCall.requestInfo
        
        
        // Read once before the builder block so the url lambda uses a local value rather than
        // going back to the property.
        val requestUrl = payload
        val response = source
            .request {
                url {
                    protocol = request.protocol
                    // payload is used as the host only, so it must be a bare host name; the scheme
                    // comes from request.protocol and the path from request.path.
                    host = requestUrl
                    // If the descriptor gives no path, encodedPath is left as the builder sets it,
                    // so the request goes to the host root.
                    request.path?.let { encodedPath = it }
                    // Appends each descriptor query entry through Ktor's parameter, which skips
                    // null values and stringifies the rest.
                    request.queryParams.forEach {
                        parameter(it.key, it.value)
                    }
                    
                    // Team-scoped requests get a teamId query parameter with a fixed literal
                    // value, added after the descriptor's own parameters.
                    if (request.teamScoped) {
                        parameter("teamId", "UNKNOWN_TEAM_ID")
                    }
                }
                // append adds values and does not replace them, so a header the client already
                // sets by default ends up with two values.
                request.httpHeaders.forEach {
                    headers.append(it.key, it.value)
                }
                method = request.httpMethod
                // The JSON content type is set on every request, including those with no body such
                // as a plain fetch.
                contentType(ContentType.Application.Json)
                // Only a non-null body is attached; a descriptor without one sends an empty
                // request body.
                request.httpBody?.let {
                    setBody(it)
                }
            }
        // A status inside StatusRange.successRange decodes the body, 400 and 429 throw typed
        // errors, and any other status, for example 404 or 500, throws whatever toHttpError maps
        // it to.
        return when (response.status.value) {
            in StatusRange.successRange -> response.body<ModelContainerEntity>()
            400 -> {
                // An unreadable error body still yields a BadRequest, just without a reason
                try {
                      // The BadRequest thrown here is not a JsonConvertException, so it leaves the
                      // try unchanged; only a failed decode of the error body reaches the catch.
                      throw ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    throw ApiException.HttpError.BadRequest()
                }
            }
        
            429 -> {
                // This branch has no fallback: if the 429 body cannot be decoded as
                // TooManyRequestsEntity, the decoding exception is thrown instead of
                // TooManyRequestsException.
                throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
            }
            else -> throw response.status.toHttpError()
        } as ModelContainerEntity
    }
    
    /**
     * Create a new model
     * Create a new model
     * Response type: app.entity.ModelContainerEntity
     */
    override suspend fun postModel(): ModelContainerEntity {
        // The descriptor gets a default-constructed UpdateModelsParametersEntity, so a created
        // model starts from those defaults and the caller cannot supply fields.
        val apiCall = PostModel(UpdateModelsParametersEntity())
        val request = apiCall.requestInfo
        
        
        val requestUrl = payload
        // The request is built the same way as in getModel: host from payload, everything else
        // from the descriptor.
        val response = source
            .request {
                url {
                    protocol = request.protocol
                    host = requestUrl
                    request.path?.let { encodedPath = it }
                    request.queryParams.forEach {
                        parameter(it.key, it.value)
                    }
                    
                    if (request.teamScoped) {
                        parameter("teamId", "UNKNOWN_TEAM_ID")
                    }
                }
                request.httpHeaders.forEach {
                    headers.append(it.key, it.value)
                }
                method = request.httpMethod
                contentType(ContentType.Application.Json)
                request.httpBody?.let {
                    setBody(it)
                }
            }
        // The status mapping matches getModel, so callers get the same exception types from create
        // as from fetch.
        return when (response.status.value) {
            in StatusRange.successRange -> response.body<ModelContainerEntity>()
            400 -> {
                try {
                      throw ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    throw ApiException.HttpError.BadRequest()
                }
            }
        
            429 -> {
                throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
            }
            else -> throw response.status.toHttpError()
        } as ModelContainerEntity
    }
    
    /**
     * Delete a model
     * Delete a model
     */
    override suspend fun deleteModel(modelId: String) {
        // The descriptor carries only modelId; any body or method it needs comes from DeleteModel
        // itself.
        val apiCall = DeleteModel(modelId = modelId)
        val request = apiCall.requestInfo
        
        
        val requestUrl = payload
        val response = source
            .request {
                url {
                    protocol = request.protocol
                    host = requestUrl
                    request.path?.let { encodedPath = it }
                    request.queryParams.forEach {
                        parameter(it.key, it.value)
                    }
                    
                    if (request.teamScoped) {
                        parameter("teamId", "UNKNOWN_TEAM_ID")
                    }
                }
                request.httpHeaders.forEach {
                    headers.append(it.key, it.value)
                }
                method = request.httpMethod
                contentType(ContentType.Application.Json)
                request.httpBody?.let {
                    setBody(it)
                }
            }
        // On success the response body is never read and the branch yields Unit; error statuses
        // are still mapped as in the other methods.
        return when (response.status.value) {
            in StatusRange.successRange -> {
            }
        
            // A 400 on delete raises BadRequest with the server's reason when its body decodes, or
            // without a reason when it does not.
            400 -> {
                try {
                      throw ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    throw ApiException.HttpError.BadRequest()
                }
            }
        
            429 -> {
                throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
            }
            else -> throw response.status.toHttpError()
        } as Unit
    }
    
    /**
     * Update the model
     * Update the model
     * Response type: app.entity.ModelContainerEntity
     */
    override suspend fun putModel(modelId: String,
            body: UpdateModelsParametersEntity): ModelContainerEntity {
        // The caller's body goes to the descriptor, and what the server receives is whatever
        // PutModel places in httpBody.
        val apiCall = PutModel(modelId = modelId, body = body)
        val request = apiCall.requestInfo
        
        
        val requestUrl = payload
        val response = source
            .request {
                url {
                    protocol = request.protocol
                    host = requestUrl
                    request.path?.let { encodedPath = it }
                    request.queryParams.forEach {
                        parameter(it.key, it.value)
                    }
                    
                    if (request.teamScoped) {
                        parameter("teamId", "UNKNOWN_TEAM_ID")
                    }
                }
                request.httpHeaders.forEach {
                    headers.append(it.key, it.value)
                }
                method = request.httpMethod
                contentType(ContentType.Application.Json)
                request.httpBody?.let {
                    setBody(it)
                }
            }
        // On success the server's updated ModelContainerEntity is returned, not the body the
        // caller passed in.
        return when (response.status.value) {
            in StatusRange.successRange -> response.body<ModelContainerEntity>()
            400 -> {
                try {
                      throw ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    throw ApiException.HttpError.BadRequest()
                }
            }
        
            429 -> {
                throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
            }
            else -> throw response.status.toHttpError()
        } as ModelContainerEntity
    }
    
    /**
     * Start training of the model
     * Start training of the model
     * Response type: app.entity.ModelContainerEntity
     */
    override suspend fun trainModel(modelId: String): ModelContainerEntity {
        // Training is triggered by the descriptor's method and path alone; no training options are
        // passed from here.
        val apiCall = TrainModel(modelId = modelId)
        val request = apiCall.requestInfo
        
        
        val requestUrl = payload
        val response = source
            .request {
                url {
                    protocol = request.protocol
                    host = requestUrl
                    request.path?.let { encodedPath = it }
                    request.queryParams.forEach {
                        parameter(it.key, it.value)
                    }
                    
                    if (request.teamScoped) {
                        parameter("teamId", "UNKNOWN_TEAM_ID")
                    }
                }
                request.httpHeaders.forEach {
                    headers.append(it.key, it.value)
                }
                method = request.httpMethod
                contentType(ContentType.Application.Json)
                request.httpBody?.let {
                    setBody(it)
                }
            }
        // A successful start returns the model container decoded from the response, so callers can
        // read the model's state straight after the call.
        return when (response.status.value) {
            in StatusRange.successRange -> response.body<ModelContainerEntity>()
            400 -> {
                try {
                      throw ApiException.HttpError.BadRequest(response.body<BadRequestResponse>().reason)
                } catch (e: JsonConvertException) {
                    throw ApiException.HttpError.BadRequest()
                }
            }
        
            // Rate-limit rejections of a training start surface as TooManyRequestsException
            // carrying the decoded server entity.
            429 -> {
                throw TooManyRequestsException(response.body<TooManyRequestsEntity>())
            }
            else -> throw response.status.toHttpError()
        } as ModelContainerEntity
    }
}
