/*
 * Type token for FetchAssetsUseCase, also captured by two other tokens here.
 */
package app.bindings

import app.asset.usecase.FetchAssetsUseCase
import org.kodein.type.TypeReference

class CollectionListControllerFetchAssetsToken : TypeReference<FetchAssetsUseCase>()
