/*
 * Contract for turning a media asset into a data URI string.
 */
package app.media

import asset.Asset.MediaAsset

interface DataUriBuilder {

    fun toDataUri(media: MediaAsset): String
}
