package app.bindings

import settingsusecase.SaveGridLayoutUseCase
import org.kodein.type.TypeReference

/**
 * Token for the save-grid-layout use case.
 */
@Suppress("unused")
internal class FilteredAssetTokenC : TypeReference<SaveGridLayoutUseCase>()
