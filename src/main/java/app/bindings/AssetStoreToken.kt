package app.bindings

import app.images.SaveImagesToGalleryUseCase
import org.kodein.type.TypeReference

/**
 * Token for the save-to-gallery use case.
 */
@Suppress("unused")
internal class AssetStoreToken : TypeReference<SaveImagesToGalleryUseCase>()
