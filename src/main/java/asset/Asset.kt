/*
 * Models three kinds of asset (thumbnail, raw media bytes, and fully described generated image)
 * behind one sealed interface, so a `when` over Asset can be exhaustive. Each variant overrides
 * equals and hashCode so that byte arrays are compared by content rather than by reference. The
 * toString methods are written by hand so that logs show byte counts or contents in a readable
 * form. Data is optional on Thumbnail and ImageAsset but required on MediaAsset.
 */
package asset

import app.inference2.InferenceParameters
import app.model.Model
import asset.metadata.AssetMetadata
import asset.metadata.Dimensions
import asset.metadata.ImageFormat
import collection3.CollectionId
import kotlinx.datetime.Instant

sealed interface Asset {
    val id: AssetId
    val data: ByteArray?


    class Thumbnail(
        override val id: AssetId,
        val url: AdaptableUrl,
        override val data: ByteArray? = null,
        val name: String? = null,
    ) : Asset {
        // Two thumbnails are equal only when their data arrays are both null or hold the same
        // bytes; two equal arrays held in separate instances still match.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Thumbnail) return false

            if (id != other.id) return false
            if (url != other.url) return false
            if (data != null) {
                if (other.data == null) return false
                if (!data.contentEquals(other.data)) return false
            } else if (other.data != null) return false
            if (name != other.name) return false

            return true
        }

        // Matches equals: null data contributes 0 and present data is hashed by content, so equal
        // thumbnails always give equal hashes.
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + (data?.contentHashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // contentToString prints every byte, so a thumbnail with loaded data can produce a
            // very long string.
            return "Thumbnail(id=$id, url=$url, data=${data?.contentToString()}, name=$name)"
        }
    }

    /**
     * The default id is read from AssetId.defaultValue, whose getter creates a new id on each
     * call, so every MediaAsset built without an id gets a distinct one.
     */
    data class MediaAsset constructor(
        override val id: AssetId = AssetId.defaultValue,
        val mimeType: ImageFormat,
        override val data: ByteArray,
        val name: String? = null,
    ) : Asset {
        /**
         * Only the byte count is logged, not the bytes themselves.
         */
        override fun toString(): String {
            return StringBuilder("Media(").append("id=${id}, ").append("name=${name}, ")
                .append("mimeType=${mimeType}, ")
                .append("bytes=[${data.size}], ")
                .append(")").toString()
        }

        /**
         * A data class's generated equals would compare the ByteArray by reference, so two
         * MediaAssets with identical bytes would differ without this override.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MediaAsset) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (mimeType != other.mimeType) return false
            if (!data.contentEquals(other.data)) return false

            return true
        }

        /**
         * The fields are combined in a different order than equals checks them, but they are the
         * same four fields, so the equals/hashCode contract still holds.
         */
        override fun hashCode(): Int {
            var result = mimeType.hashCode()
            result = 31 * result + data.contentHashCode()
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + id.hashCode()
            return result
        }

    }


    data class ImageAsset constructor(
        override val id: AssetId,
        val complete: Boolean,
        val url: AdaptableUrl,
        val captioning: String? = null,
        val collectionIds: List<CollectionId> = listOf(),
        val tags: List<String> = listOf(),
        val metadata: AssetMetadata,
        val createdAt: Instant,
        val updatedAt: Instant,
        override val data: ByteArray? = null,
        val model: Model? = null,
        val parameters: InferenceParameters? = null,
    ) : Asset {

        /**
         * Null when no parameters are attached; inferenceSourceDimensions then falls back to the
         * metadata dimensions.
         */
        val inferenceSource: Dimensions? get() = parameters?.dimensions

        /**
         * createdAt and updatedAt are left out, and data is shown only as its size, or null when
         * absent.
         */
        override fun toString(): String {
            return StringBuilder("Asset(")
                .append("id=${id}, ")
                .append("isComplete=${complete}, ")
                .append("url=${url}, ")
                .append("data=${data?.size}, ")
                .append("captioning=${captioning}, ")
                .append("collectionIds=${collectionIds}, ")
                .append("metadata=${metadata}, ")
                .append("model=${model}, ")
                .append("parameters=${parameters}, ")
                .append("tags=${tags}")
                .append(")")
                .toString()

        }


        /**
         * createdAt and updatedAt are not compared, so two assets that differ only in timestamps
         * are equal; hashCode leaves them out too, which keeps the two consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageAsset) return false

            if (id != other.id) return false
            if (complete != other.complete) return false
            if (url != other.url) return false
            if (data != null) {
                if (other.data == null) return false
                if (!data.contentEquals(other.data)) return false
            } else if (other.data != null) return false
            if (captioning != other.captioning) return false
            if (collectionIds != other.collectionIds) return false
            if (metadata != other.metadata) return false
            if (model != other.model) return false
            if (parameters != other.parameters) return false
            if (tags != other.tags) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + complete.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + (data?.contentHashCode() ?: 0)
            result = 31 * result + (captioning?.hashCode() ?: 0)
            result = 31 * result + collectionIds.hashCode()
            result = 31 * result + metadata.hashCode()
            result = 31 * result + (model?.hashCode() ?: 0)
            result = 31 * result + (parameters?.hashCode() ?: 0)
            result = 31 * result + tags.hashCode()
            return result
        }


    }
}
