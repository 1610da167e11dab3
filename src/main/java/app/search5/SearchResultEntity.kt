/*
 * Declares the fields that all search results share; when decoding, the concrete class is picked
 * from the JSON keys.
 */
package app.search5

import kotlinx.serialization.Serializable

@Serializable(with = SearchResultEntitySerializer::class)
interface SearchResultEntity {
    val id: String
    val type: String
    val tags: List<String>
    val collectionIds: List<String>
}
