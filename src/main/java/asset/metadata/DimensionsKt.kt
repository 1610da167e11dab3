/*
 * Shape checks on Dimensions; aspectRatio divides as Double, so 768x512 yields 1.5, not 1.
 */
package asset.metadata

fun Dimensions.aspectRatio() = width.toDouble() / height.toDouble()

fun Dimensions.isSquare() = height == width
