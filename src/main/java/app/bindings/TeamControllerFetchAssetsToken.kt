/*
 * Type token for FetchAssetsUseCase, matching both ListController fetch-assets tokens.
 */
package app.bindings

import app.asset.usecase.FetchAssetsUseCase
import org.kodein.type.TypeReference

class TeamControllerFetchAssetsToken : TypeReference<FetchAssetsUseCase>()
