/*
 * Declares suspending operations on a single collection addressed by its id: reading it or one of
 * its assets, adding or removing assets in bulk, and deleting it.
 */
package collection

import app.api.ResponseSource
import app.collection2.CollectionResponse
import app.data.collection.CollectionEntity

interface CollectionsApi : ResponseSource<CollectionResponse> {

    suspend fun getCollectionAsset(id: String, assetId: String) : CollectionEntity

    suspend fun getCollection(id: String) : CollectionEntity

    suspend fun putAssetsToCollection(id: String, assetIds: List<String>)

    suspend fun deleteAssetsFromCollection(id: String, assetIds: List<String>)

    suspend fun deleteCollection(id: String)
}
