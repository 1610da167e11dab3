/*
 * Subclassing TypeReference keeps AssetByUriUseCase available as a runtime type key.
 */
package app.bindings

import app.asset.usecase.AssetByUriUseCase
import org.kodein.type.TypeReference

class AssetByUriUseCaseToken : TypeReference<AssetByUriUseCase>()
