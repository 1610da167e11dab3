/*
 * Contract for a suspend call that loads pixelate color palettes, returning Unit.
 */
package app.configuration.usecase

import app.net.call.SuspendResultCall

interface FetchPixelateColorPalettesUseCase : SuspendResultCall<Unit>
