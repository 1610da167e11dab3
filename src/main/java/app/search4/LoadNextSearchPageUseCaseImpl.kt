/*
 * Passes the search manager's next page of image assets straight back as its Result, without
 * catching any exceptions.
 */
package app.search4

import app.domain.search.SearchManager
import asset.Asset

class LoadNextSearchPageUseCaseImpl(
    private val searchManager: SearchManager
): LoadNextSearchPageUseCase
{
    override suspend fun call(): Result<List<Asset.ImageAsset>> {
        return searchManager.nextPage()
    }
}
