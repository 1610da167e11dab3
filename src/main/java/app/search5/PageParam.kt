/*
 * Maps each enum constant to the string stored in paramName.
 */
package app.search5

enum class PageParam(val paramName: String) {
  PageSize("pageSize"),
  PageNumber("pageNumber")
}
