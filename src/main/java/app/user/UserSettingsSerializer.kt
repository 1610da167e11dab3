/*
 * Converts user settings to and from a JSON object that stores colors as hex strings under
 * "color-palettes". The work is passed to the JsonElement serializer, so both directions go
 * through an in-memory JSON tree. An empty palette list round-trips as {} and comes back empty.
 */
package app.user

import app.util.parseHexColor
import app.util.toHexString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.putJsonArray

object UserSettingsSerializer : KSerializer<UserSettingsEntity> {

    private val paletteListSerializer = JsonElement.serializer()

    /**
     * Reusing the JsonElement descriptor ties this serializer to JSON encoders and decoders.
     */
    override val descriptor: SerialDescriptor = paletteListSerializer.descriptor

    override fun deserialize(decoder: Decoder): UserSettingsEntity {
        // A missing key gives null, which becomes an empty list below. A value that is not an
        // object makes jsonObject throw.
        val jsonObject = decoder.decodeSerializableValue(paletteListSerializer).jsonObject.get("color-palettes")
        // Each palette must be a JSON array of primitives, and parseHexColor parses each one's
        // string content.
        val palettes = jsonObject?.jsonArray?.map { it.jsonArray.map { it.jsonPrimitive.content.parseHexColor() } }
        return UserSettingsEntity(colorPalettes = palettes ?: emptyList())
    }

    override fun serialize(encoder: Encoder, value: UserSettingsEntity) {
        encoder.encodeSerializableValue(paletteListSerializer, buildJsonObject {
            // For example, [[c1, c2]] is written as {"color-palettes": [[hex1, hex2]]}, with each
            // string produced by toHexString.
            if (value.colorPalettes.isNotEmpty()) {
                putJsonArray("color-palettes") {
                    value.colorPalettes.forEach { palette ->
                        addJsonArray {
                            palette.forEach { color ->
                                add(color.toHexString())
                            }
                        }
                    }
                }
            }
        })
    }
}
