package app.bindings

import settingsusecase.GetGridLayoutUseCase
import org.kodein.type.TypeReference

/**
 * Token for the get-grid-layout use case.
 */
@Suppress("unused")
internal class FilteredAssetTokenD : TypeReference<GetGridLayoutUseCase>()
