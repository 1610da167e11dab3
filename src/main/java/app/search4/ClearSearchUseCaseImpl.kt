/*
 * Clears the search manager and turns any exception it throws into a failed Result instead of
 * letting it propagate.
 */
package app.search4

import app.domain.search.SearchManager

class ClearSearchUseCaseImpl (
    private val searchManager: SearchManager
): ClearSearchUseCase
{
    override suspend fun call(): Result<Unit> = runCatching {
        searchManager.clear()
    }
}
