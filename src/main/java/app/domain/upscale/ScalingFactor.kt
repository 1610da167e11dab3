/*
 * Upscale factors, each with its integer multiplier: Medium is 2, High is 4.
 */
package app.domain.upscale

enum class ScalingFactor(val multiplier: Int) {
    Medium(2), High(4)
}
