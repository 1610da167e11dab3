package app.bindings

import settingsusecase.GetThumbnailSizeUseCase
import org.kodein.type.TypeReference

/**
 * Token for the get-thumbnail-size use case.
 */
@Suppress("unused")
internal class FilteredAssetTokenB : TypeReference<GetThumbnailSizeUseCase>()
