package app.media2

import android.net.Uri
import app.net.call.ResultCall
import asset.Asset

/**
 * Single abstract method, so a lambda can implement the Uri-to-asset call. A null asset means
 * the content could not be decoded.
 */
fun interface UriLoader: ResultCall<Uri, Asset.MediaAsset?>
