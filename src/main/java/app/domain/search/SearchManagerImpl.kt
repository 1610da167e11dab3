/*
 * Runs paged searches through SearchApi and remembers the criteria and next page index, so
 * nextPage continues the last successful search. newSearch always starts at page 0, and nextPage
 * reuses the stored pair. Both return failures as Result values through runCatching. lastRequest
 * changes only after a non-empty response, and clear resets it.
 */
package app.domain.search

import app.assets.mapping.partition
import app.search.AssetFilter
import app.search.SearchCriteria
import app.search3.SearchApi
import app.search5.PageParam
import app.search5.PostSearchRequest
import app.search5.PostSearchResponse
import asset.Asset
import billing.GenericSearchFailure
import billing.NoPreviousSearch
import billing.NoResults
import billing.SearchFailedOnUserInputException
import network.exception.ApiException

class SearchManagerImpl(
    private val searchApi: SearchApi
) : SearchManager {

    // Criteria of the last search and the index of the page to load next

    private var lastRequest: Pair<SearchCriteria, Int>? = null

    // Responses

    override suspend fun newSearch(
        criteria: SearchCriteria
    ): Result<List<Asset.ImageAsset>> {
        return runCatching {
            searchPage(criteria, pageIndex = 0)
        }
    }

    override suspend fun nextPage(): Result<List<Asset.ImageAsset>> {
        return runCatching {
            // This throws NoPreviousSearch before any successful search, or after clear.
            val (criteria, page) = lastRequest ?: throw NoPreviousSearch
            searchPage(criteria, page)
        }
    }

    override fun clear() {
        lastRequest = null
    }

    private suspend fun searchPage(criteria: SearchCriteria, pageIndex: Int): List<Asset.ImageAsset> {

        // Params

        val assetRef = (criteria.assetFilter as? AssetFilter.ByAsset)?.asset?.id?.value

        // assetRef stays null unless the filter is AssetFilter.ByAsset.
        val body = PostSearchRequest(criteria.query, assetRef)
        val queries = mapOf(PageParam.PageNumber to pageIndex.toString())

        // Request

        val response: PostSearchResponse = try {
            searchApi.search(body, queries)
        } catch (e: Throwable) {
            when {
                e is ApiException.HttpError.BadRequest -> {
                    // A BadRequest that carries a reason becomes SearchFailedOnUserInputException
                    // with that reason.
                    e.reason?.let { userMessage ->
                        throw SearchFailedOnUserInputException(userMessage)
                    }
                }
            }
            // Every other failure, including a BadRequest without a reason, becomes
            // GenericSearchFailure.
            throw GenericSearchFailure
        }

        // Results ?

        if (response.resultItems.isEmpty()) {
            // An empty page leaves lastRequest unchanged, so the next nextPage asks for the same
            // page again.
            throw NoResults
        }

        // Success

        val assets = response.results

        // Infix `to` binds looser than `+`, so this stores pageIndex + 1: after page 0 succeeds,
        // nextPage loads page 1.
        lastRequest = criteria to pageIndex + 1

        // Only the first list of the partitioned results is returned.
        return assets.partition().first
    }

}
