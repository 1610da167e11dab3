/*
 * Serializable enum marking an asset's content as an image or JSON.
 */
package asset.metadata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.almenix.domain.model.asset.metadata.AssetKind")
enum class AssetKind {
    @SerialName("image")
    Image,

    @SerialName("json")
    Json
    ;

    companion object {
        /**
         * Image is the fallback kind, used by AssetMetadata.
         */
        val default = Image
    }
}
