/*
 * Kodein type token whose reified type argument is AddTagUseCase.
 */
package app.bindings

import app.asset.usecase.AddTagUseCase
import org.kodein.type.TypeReference

class AddTagUseCaseToken : TypeReference<AddTagUseCase>()
