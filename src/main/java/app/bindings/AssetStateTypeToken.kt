package app.bindings

import app.asset.usecase.PullAssetsUseCase
import org.kodein.type.TypeReference

/**
 * Token for the pull-assets use case.
 */
@Suppress("unused")
internal class AssetStateTypeToken : TypeReference<PullAssetsUseCase>()
