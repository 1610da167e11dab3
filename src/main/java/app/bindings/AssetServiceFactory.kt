/*
 * Builds an image-editing controller for one asset by pulling seven collaborators out of the
 * Kodein binding context and passing them, together with the asset, to the controller's
 * constructor; each call creates a fresh controller.
 */
package app.bindings

import app.configuration.usecase.FetchPixelateColorPalettesUseCase
import app.configuration.usecase.ShowNotificationUseCase
import app.images.EraseBackground
import app.images.PixelateImage
import app.images.SaveImagesToGalleryUseCase
import app.images.UpscaleImage
import app.state.PaletteStore
import asset.Asset
import editor.EditImageController
import org.kodein.di.bindings.BindingDI
import org.kodein.di.instance

/**
 * Factory for constructing an [EditImageController] for a given [Asset].
 */
@Suppress("unused")
internal object AssetServiceFactory : (BindingDI<Any>, Asset) -> EditImageController {
    override fun invoke(bindFactory: BindingDI<Any>, asset: Asset): EditImageController {
        // Each lookup is resolved by the declared type of its variable, so the type annotation is
        // what picks the binding; a type with no binding makes the lookup fail before the
        // controller is built.
        val eraseBackground: EraseBackground = bindFactory.instance()
        val pixelateImage: PixelateImage = bindFactory.instance()
        val upscaleImage: UpscaleImage = bindFactory.instance()
        val saveImagesToGallery: SaveImagesToGalleryUseCase = bindFactory.instance()
        val fetchPixelateColorPalettesUseCase: FetchPixelateColorPalettesUseCase = bindFactory.instance()
        val paletteStore: PaletteStore = bindFactory.instance()
        val showNotificationUseCase: ShowNotificationUseCase = bindFactory.instance()
        return EditImageController(
            asset, eraseBackground, pixelateImage, upscaleImage, saveImagesToGallery,
            fetchPixelateColorPalettesUseCase, paletteStore, showNotificationUseCase
        )
    }
}
