/*
 * Drives the image editor screen as a state controller: it starts in Init, moves to a Page holding
 * the opened asset, and turns each EditorAction into a state change or an image operation. Erase,
 * pixelate and upscale share one pattern: snapshot the current state, set a busy flag, call the
 * use case, then on success replace the state with a fresh Page holding the result, or on failure
 * clear the flag and post an error notification. A collector started in init copies palette
 * updates from the store into an open Pixelate state. savedAsset links saving and leaving, so
 * Leave asks for confirmation only while an unsaved result is shown.
 */
package editor

import app.configuration.usecase.FetchPixelateColorPalettesUseCase
import app.configuration.usecase.NotificationParameters
import app.configuration.usecase.ShowNotificationUseCase
import app.images.EraseBackground
import app.images.PixelateImage
import app.images.SaveImagesToGalleryUseCase
import app.images.UpscaleImage
import app.notification.NotificationType
import app.state.PaletteStore
import asset.Asset
import kotlinx.coroutines.launch
import mvi.Controller
import pixelate.ColorPalette

class EditImageController(
  private val asset: Asset,
  private val eraseBackground: EraseBackground,
  private val pixelateImage: PixelateImage,
  private val upscaleImage: UpscaleImage,
  private val saveImagesToGallery: SaveImagesToGalleryUseCase,
  private val fetchPixelateColorPalettes: FetchPixelateColorPalettesUseCase,
  private val observablePixelatePalettes: PaletteStore,
  private val sendNotification: ShowNotificationUseCase,
) : Controller<EditorState, EditorAction>(initialModel = EditorState.Init) {

  // The asset last saved, at first the one the editor opened with: any other asset shown is an
  // unsaved result.
  private var savedAsset: Asset = asset

  init {
    // Until this runs, state is Init and asset actions are ignored.
    launch { emitModel(EditorState.AssetState.Page(asset = asset)) }

    // Only an open Pixelate state takes palette updates; in any other state they are dropped,
    // which is why openPixelate reads the store's current value itself.
    launch {
      observablePixelatePalettes.palettes.collect { palettes ->
        reduceSuspend {
          if (it is EditorState.AssetState.Pixelate) {
            it.copy(
              customColorPalettes = palettes.filterIsInstance<ColorPalette.Custom>(),
              publicColorPalettes = palettes.filterIsInstance<ColorPalette.Public>(),
            )
          } else {
            it
          }
        }
      }
    }
  }

  /**
   * Parameter updates only apply while their own modal is open, so a late update after the modal
   * closed leaves the state unchanged.
   */
  override suspend fun process(action: EditorAction) {
    when (action) {
      EditorAction.EraseBackground -> eraseBackground()
      EditorAction.OpenPixelate -> openPixelate()
      EditorAction.Pixelate -> pixelate()
      is EditorAction.UpdatePixelateParameter -> {
        reduceSuspend {
          if (it is EditorState.AssetState.Pixelate) {
            it.copy(parameters = action.parameters)
          } else {
            it
          }
        }
      }
      // Opening Upscale from any AssetState, even another modal, replaces it with a new Upscale on
      // the same asset, dropping that state's flags and parameters.
      EditorAction.OpenUpscale -> {
        reduceSuspend {
          if (it is EditorState.AssetState) {
            EditorState.AssetState.Upscale(asset = it.asset)
          } else {
            it
          }
        }
      }
      EditorAction.Upscale -> upscale()
      is EditorAction.UpdateUpscaleParameter -> {
        reduceSuspend {
          if (it is EditorState.AssetState.Upscale) {
            it.copy(parameters = action.parameters)
          } else {
            it
          }
        }
      }
      EditorAction.HideModal -> {
        reduceSuspend {
          // While the state reports isProcessing, HideModal is ignored, so the modal stays open
          // until the running operation finishes.
          if (it is EditorState.AssetState && !it.isProcessing) {
            EditorState.AssetState.Page(asset = it.asset)
          } else {
            it
          }
        }
      }
      EditorAction.Save -> saveToGallery()
      is EditorAction.ConfirmAction -> leave(action)
      // Outputs are for the flow around the editor.
      is EditorAction.Output -> Unit
    }
  }

  private suspend fun eraseBackground() {
    // Snapshot taken before the flag is set, so the asset sent for erasing is the one shown when
    // the action arrived; outside Page the action does nothing.
    val assetState = state.value as? EditorState.AssetState.Page ?: return

    reduceSuspend {
      if (it is EditorState.AssetState.Page) {
        it.copy(removingBackground = true)
      } else {
        it
      }
    }

    eraseBackground(assetState.asset)
      .onSuccess { result ->
        // Replaces whatever state is current with a fresh Page holding the result, so any
        // open modal or flag is dropped.
        reduce {
          EditorState.AssetState.Page(
            asset = result,
          )
        }
      }
      .onFailure {
        reduceSuspend {
          if (it is EditorState.AssetState) {
            // Any AssetState falls back to Page with the flag cleared, keeping the asset that
            // is current then.
            EditorState.AssetState.Page(
              asset = it.asset,
              removingBackground = false,
            )
          } else {
            it
          }
        }
        sendNotification(
          NotificationParameters(
            message = "We were not able to remove the background.",
            type = NotificationType.ERROR,
          ),
        )
      }
  }

  private suspend fun openPixelate() {
    reduceSuspend {
      if (it is EditorState.AssetState) {
        // Read once here so the lists are filled from what the store already holds, instead of
        // staying empty until the collector's next emission.
        val palettes = observablePixelatePalettes.palettes.value
        EditorState.AssetState.Pixelate(
          asset = it.asset,
          customColorPalettes = palettes.filterIsInstance<ColorPalette.Custom>(),
          publicColorPalettes = palettes.filterIsInstance<ColorPalette.Public>(),
        )
      } else {
        it
      }
    }

    // Run in its own coroutine so process returns without waiting for the fetch; new palettes
    // reach the open modal only through the collector in init, when the store emits them.
    launch {
      fetchPixelateColorPalettes()
    }
  }

  private suspend fun pixelate() {
    // The asset and parameters are those shown when the action arrived; later parameter updates do
    // not affect this run.
    val assetState = state.value as? EditorState.AssetState.Pixelate ?: return

    reduceSuspend {
      if (it is EditorState.AssetState.Pixelate) {
        it.copy(pixelating = true)
      } else {
        it
      }
    }

    pixelateImage(
      PixelateImage.Input(
        assetState.asset,
        parameters =
          assetState.parameters,
      ),
    )
      .onSuccess { result ->
        reduce {
          EditorState.AssetState.Page(
            asset = result,
          )
        }
      }
      .onFailure {
        // Only a Pixelate state that is still open has its flag cleared; unlike eraseBackground,
        // any other state is left as it is.
        reduceSuspend {
          if (it is EditorState.AssetState.Pixelate) {
            it.copy(pixelating = false)
          } else {
            it
          }
        }
        sendNotification(
          NotificationParameters(
            message = "We were not able to pixelate your image.",
            type = NotificationType.ERROR,
          ),
        )
      }
  }

  private suspend fun saveToGallery() {
    // Saving works from any AssetState, including an open modal, and sets no busy flag.
    val assetState = state.value as? EditorState.AssetState ?: return

    saveImagesToGallery(
      listOf(assetState.asset),
    ).onSuccess {
      // Set before Apply is sent, so a later Leave compares against the asset just saved.
      savedAsset = assetState.asset
      intent(EditorAction.Output.Apply)
    }.onFailure {
      sendNotification(
        NotificationParameters(
          message = "We were not able to save your image.",
          type = NotificationType.ERROR,
        ),
      )
    }
  }

  /**
   * Leave asks first while the asset shown is an unsaved result; Confirm, or Leave with nothing
   * unsaved, closes the editor.
   */
  private suspend fun leave(action: EditorAction.ConfirmAction) {
    // Falls back to the opened asset when the state is still Init.
    val shown = (state.value as? EditorState.AssetState)?.asset ?: asset
    // Example: after a pixelate, shown is the result and savedAsset is still the opened asset, so
    // Leave shows the leaving prompt; after a Save the two match and Close is sent at once.
    if (action == EditorAction.ConfirmAction.Leave && shown != savedAsset) {
      reduce { EditorState.AssetState.Page(asset = shown, leaving = true) }
    } else {
      intent(EditorAction.Output.Close)
    }
  }

  private suspend fun upscale() {
    // Snapshot as in pixelate: the parameters used are those in the Upscale state at this moment.
    val assetState = state.value as? EditorState.AssetState.Upscale ?: return

    reduceSuspend {
      if (it is EditorState.AssetState.Upscale) {
        it.copy(upscaling = true)
      } else {
        it
      }
    }

    upscaleImage(
      UpscaleImage.Input(
        assetState.asset,
        parameters =
          assetState.parameters,
      ),
    )
      .onSuccess { result ->
        reduce {
          EditorState.AssetState.Page(
            asset = result,
          )
        }
      }
      .onFailure {
        reduceSuspend {
          // As with pixelate, the flag is cleared only if the Upscale modal is still the current
          // state.
          if (it is EditorState.AssetState.Upscale) {
            it.copy(upscaling = false)
          } else {
            it
          }
        }
        sendNotification(
          NotificationParameters(
            message = "We were not able to upscale your image.",
            type = NotificationType.ERROR,
          ),
        )
      }
  }
}
