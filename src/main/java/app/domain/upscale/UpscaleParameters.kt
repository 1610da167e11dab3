/*
 * Upscale options; by default the factor is Medium and both flags are off.
 */
package app.domain.upscale

data class UpscaleParameters(
    val scalingFactor: ScalingFactor = ScalingFactor.Medium,
    val forceFaceRestoration: Boolean = false,
    val photoRealist: Boolean = false
)
