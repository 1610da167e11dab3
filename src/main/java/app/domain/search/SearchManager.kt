package app.domain.search

import app.search.SearchCriteria
import asset.Asset

interface SearchManager {

    // api
    suspend fun newSearch(
        criteria: SearchCriteria
    ): Result<List<Asset.ImageAsset>>

    /**
     * Continues from the page after the last one that returned results.
     */
    suspend fun nextPage(): Result<List<Asset.ImageAsset>>

    /**
     * Forgets the last search, so nextPage fails until a new search returns results.
     */
    fun clear()

}
