package app.search5

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

/** Picks the concrete entity by the keys present in the JSON object. */
object SearchResultEntitySerializer :
    JsonContentPolymorphicSerializer<SearchResultEntity>(SearchResultEntity::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SearchResultEntity> {
        // Order matters: an object with a "name" key becomes SearchResultModelEntity even when it
        // also has "assetType"; one with neither key throws.
        return when {
            "name" in element.jsonObject ->
                SearchResultModelEntity.serializer()
            "assetType" in element.jsonObject -> SearchResultAssetEntity.serializer()
            else -> throw IllegalArgumentException("Unknown type of SearchResultEntity")
        }
    }
}
