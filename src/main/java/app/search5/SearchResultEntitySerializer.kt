package app.search5

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

/** Picks the concrete entity by the keys present in the JSON object. */
object SearchResultEntitySerializer :
    JsonContentPolymorphicSerializer<SearchResultEntity>(SearchResultEntity::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SearchResultEntity> {
        // Order matters: an object with an "assetType" key becomes SearchResultAssetEntity even
        // when it also has "name"; one with neither key throws.
        return when {
            "assetType" in element.jsonObject -> SearchResultAssetEntity.serializer()
            "name" in element.jsonObject ->
                SearchResultModelEntity.serializer()
            else -> throw IllegalArgumentException("Unknown type of SearchResultEntity")
        }
    }
}
