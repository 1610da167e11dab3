/*
 * Type token for FetchAssetsUseCase, matching CollectionListControllerFetchAssetsToken's captured
 * type.
 */
package app.bindings

import app.asset.usecase.FetchAssetsUseCase
import org.kodein.type.TypeReference

class ListControllerFetchAssetsToken : TypeReference<FetchAssetsUseCase>()
