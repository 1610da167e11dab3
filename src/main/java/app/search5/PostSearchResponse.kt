/*
 * Holds an optional asset and a results list that is empty by default.
 */
package app.search5

import asset.response.AssetEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.sdk.data.entity.search.PostSearchResponse")
data class PostSearchResponse(
  val asset: AssetEntity? = null,
  val results: List<SearchResultEntity> = emptyList()
) {
  /**
   * It has no backing field, so serialization leaves it out, and it simply returns results.
   */
  val resultItems: List<SearchResultEntity>
    get() = results
}
