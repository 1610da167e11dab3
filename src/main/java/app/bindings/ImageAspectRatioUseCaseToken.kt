/*
 * Kodein type token whose captured type argument is ImageAspectRatioUseCase.
 */
package app.bindings

import app.asset.usecase.ImageAspectRatioUseCase
import org.kodein.type.TypeReference

class ImageAspectRatioUseCaseToken : TypeReference<ImageAspectRatioUseCase>()
