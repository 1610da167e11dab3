/*
 * Wraps the tag calls of AssetListApi and turns an HTTP BadRequest raised inside each returned
 * flow into a matching ChangeFailure that carries the same reason. Every other error is rethrown
 * unchanged.
 */
package app.asset

import api.AssetListApi
import billing.ChangeFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import network.exception.ApiException

/**
 * Tag-Manager, der Tag-Änderungen an die Asset-Tags-API weiterreicht und
 * BadRequest-Fehler in die passende [ChangeFailure] übersetzt.
 */
class AssetTagManagerImpl(
    private val assetTagsAPI: AssetListApi,
) : AssetSearchApi {

    /**
     * The catch operator only sees errors from upstream, so exceptions thrown by the collector's
     * own code are not turned into NotUpdated.
     */
    override suspend fun updateTag(assetId: String, oldTag: String, newTag: String): Flow<String> = assetTagsAPI.updateTag(assetId, newTag, oldTag).catch { error ->
        when (error) {
            is ApiException.HttpError.BadRequest -> throw ChangeFailure.NotUpdated(error.reason)
            else -> throw error
        }
    }

    /**
     * A BadRequest becomes NotAdded with its reason. The flow passes on whatever lists the API
     * emits.
     */
    override suspend fun addTag(assetId: String, tag: String): Flow<List<String>> = assetTagsAPI.addTag(assetId, tag).catch { error ->
        when (error) {
            is ApiException.HttpError.BadRequest -> throw ChangeFailure.NotAdded(error.reason)
            else -> throw error
        }
    }

    /**
     * This uses the same mapping as addTag, with NotRemoved as the failure.
     */
    override suspend fun removeTag(assetId: String, tag: String): Flow<List<String>> = assetTagsAPI.removeTag(assetId, tag).catch { error ->
        when (error) {
            is ApiException.HttpError.BadRequest -> throw ChangeFailure.NotRemoved(error.reason)
            else -> throw error
        }
    }
}
