package app.store

import entity.configuration.PromptSuggestionCategoriesEntity
import kotlinx.serialization.json.Json

/**
 * [StateSource] that decodes [PromptCatalog.stepsJson] with the given [Json] instance.
 *
 * The data is parsed on every [load] call.
 */
class JsonStateSource(private val json: Json) : StateSource {

    /**
     * Throws SerializationException if the catalog text does not match the entity; nothing is
     * cached.
     */
    override fun load(): PromptSuggestionCategoriesEntity =
        json.decodeFromString(
            PromptSuggestionCategoriesEntity.serializer(),
            PromptCatalog.stepsJson,
        )
}
