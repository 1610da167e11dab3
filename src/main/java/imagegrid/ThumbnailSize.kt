/*
 * Maps each thumbnail size to a column count, so smaller thumbnails mean more columns; Standard,
 * with two columns, is the default.
 */
package imagegrid

enum class ThumbnailSize(val columnCount: Int) {
    Small(4),
    Standard(2),
    Large(1);

    companion object {
        val defaultSize = Standard
    }
}
