/*
 * Holds an optional query and asset id, both null by default.
 */
package app.search5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName replaces the package-based serial name with this fixed one.
 */
@Serializable
@SerialName("com.example.sdk.data.entity.search.PostSearchRequest")
data class PostSearchRequest(
  val query: String? = null,
  val assetId: String? = null
) {
}
