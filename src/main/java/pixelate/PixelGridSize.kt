package pixelate

/**
 * Represents the size of a pixel grid used for pixelation operations.
 *
 * @property size The size of the grid. For example, Small is 32, Medium is 64, etc.
 */
enum class PixelGridSize(val size: Int) {
    /** A grid size of 32. */
    Small(32),

    /** A grid size of 64. */
    Medium(64),

    /** A grid size of 128. */
    Large(128),

    /** A grid size of 256. */
    ExtraLarge(256),
}
