package app.bindings

import settingsusecase.SaveThumbnailSizeUseCase
import org.kodein.type.TypeReference

/**
 * Token for the save-thumbnail-size use case.
 */
@Suppress("unused")
internal class FilteredAssetTokenA : TypeReference<SaveThumbnailSizeUseCase>()
