/*
 * Supplies the public palette set by decoding the JSON string from PaletteJson with the injected
 * Json instance.
 */
package app.palette

import entity.configuration.PixelatePublicPalettesEntity
import kotlinx.serialization.json.Json

class JsonPaletteProvider(private val json: Json) : PaletteProvider {
    /**
     * Decodes again on every call, and malformed JSON throws a serialization exception.
     */
    override fun getPalettes(): PixelatePublicPalettesEntity =
        json.decodeFromString(
            PixelatePublicPalettesEntity.serializer(),
            PaletteJson.getPalettesJson()
        )
}
