/*
 * Lists the grid layout modes, with GRID as the default.
 */
package imagegrid

enum class LayoutMode {
    GRID,
    MASONRY;

    companion object {
        val defaultMode = GRID
    }
}
