package app.search

/** Search criteria made of an optional query and an asset filter */
data class SearchCriteria(
    val query: String? = null,
    val assetFilter: AssetFilter = AssetFilter.None
) {
    companion object {
        /**
         * No query and AssetFilter.None; equals any argument-less SearchCriteria().
         */
        val EMPTY = SearchCriteria()
    }
}
