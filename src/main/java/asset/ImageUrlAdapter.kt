/*
 * Full quality returns the base unchanged; other levels append quality, JPEG format and width
 * joined with "&".
 */
package asset

fun AdaptableUrl.adapt(width: Int, imageQuality: ImageQuality): String = with(StringBuilder()) {
    append(base)
    if (imageQuality != ImageQuality.Full) {
        append("&quality=${imageQuality.percent}")
        append("&format=jpeg")
        append("&width=$width")
    }
    toString()
}
