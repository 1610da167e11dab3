package app.asset

import kotlinx.coroutines.flow.Flow

/**
 * Results are scoped to one registry and folder, delivered as flows.
 */
interface AssetSearchApi {

    suspend fun searchAssetsByName(
        registryId: String,
        folderId: String,
        query: String
    ): Flow<String>

    suspend fun listAssetIds(
        registryId: String,
        folderId: String
    ): Flow<List<String>>

    suspend fun listAssetUrls(
        registryId: String,
        folderId: String
    ): Flow<List<String>>
}
