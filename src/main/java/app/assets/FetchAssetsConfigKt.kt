/*
 * Builds the query parameters for an asset fetch from its config.
 */
package app.assets

import app.data.request.QueryParam

fun FetchAssetsConfig.toQueryParams(): Map<QueryParam, String> = buildMap {
    this@toQueryParams.filter.addFilterParams(this)
    this[QueryParam.PageSize] = pageSize.toString()
    this[QueryParam.SortBy] = sortBy
    this[QueryParam.SortDirection] = sortDirection
    this@toQueryParams.paginationToken?.let { this[QueryParam.PaginationToken] = it }
}

/**
 * With paginationEnabled false the token becomes null, so toQueryParams leaves it out.
 */
fun FetchAssetsConfig.withPaginationToken(paginationEnabled: Boolean): FetchAssetsConfig =
    copy(
        paginationToken = paginationToken.takeIf { paginationEnabled },
    )

/**
 * A null filter adds no key; otherwise only one of Type or CollectionId is set.
 */
private fun AssetFilter?.addFilterParams(map: MutableMap<QueryParam, String>) {
    when (this) {
        null -> {}
        is AssetFilter.ByType -> map[QueryParam.Type] = type.value
        is AssetFilter.ByCollection -> map[QueryParam.CollectionId] = collection.id.value
    }
}
