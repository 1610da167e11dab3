/*
 * Maps each query parameter to the exact key string used when building request queries.
 */
package app.data.request

enum class QueryParam(val key: String) {
    InferenceId("inferenceId"), ModelId("modelId"), CollectionId("collectionId"), SortBy("sortBy"),
    SortDirection("sortDirection"), PageSize("pageSize"), Type("type"),
    PaginationToken("paginationToken"),
}
