/*
 * Starts a new search through the search manager and returns that Result unchanged. When the
 * search succeeds, it first logs a searched event built from the same criteria.
 */
package app.search4

import analytics.AnalyticsUseCase
import app.analytics.events.Events
import app.domain.search.SearchManager
import app.search.SearchCriteria
import asset.Asset

class LaunchSearchUseCaseImpl(
    private val searchManager: SearchManager,
    private val logAnalytics: AnalyticsUseCase,
): LaunchSearchUseCase
{
    override suspend fun call(searchCriteria: SearchCriteria): Result<List<Asset.ImageAsset>> {
        // Exceptions thrown here or by the analytics call are not caught, so they reach the
        // caller.
        val result = searchManager.newSearch(searchCriteria)

        if(result.isSuccess) {
            val data = result.getOrNull()!!
            // Only successful searches are reported to analytics
            val searchEvent = Events.searchEvents.searchedEvent(searchCriteria)
            logAnalytics.call(searchEvent)
        }

        return result
    }

}
