/*
 * Asset fetch settings, defaulting to inference assets, 100 per page, sorted by createdAt
 * descending.
 */
package app.assets

data class FetchAssetsConfig(
    val filter: AssetFilter? = AssetFilter.inferenceFilter,
    val pageSize: Int = 100,
    val sortBy: String = "createdAt",
    val sortDirection: String = "desc",
    val paginationToken: String? = null
)
