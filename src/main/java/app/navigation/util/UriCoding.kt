/*
 * Shortcuts that percent-encode and decode strings through android.net.Uri.
 */
package app.navigation.util

import android.net.Uri

fun String.decode(): String {
    return Uri.decode(this)
}

fun String.encode(): String {
    return Uri.encode(this)
}
