/*
 * Kodein type token whose captured type argument is UpdateTagByAssetIdUseCase.
 */
package app.bindings

import app.asset.usecase.UpdateTagByAssetIdUseCase
import org.kodein.type.TypeReference

class UpdateTagByAssetIdUseCaseToken : TypeReference<UpdateTagByAssetIdUseCase>()
