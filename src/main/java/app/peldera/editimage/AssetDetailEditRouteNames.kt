package app.peldera.editimage

import androidx.compose.runtime.Composable
import app.domain.upscale.UpscaleParameters
import editor.EditorState
import pixelate.PixelateParameters

/**
 * [AssetsDetailEditRoute] under the callback names the asset list graph passes. Leaving the editor
 * (navigate up, or confirming the leave) is one callback there: [onConfirmModal].
 */
@Composable
fun assetDetailEditRoute(
    state: EditorState,
    onEraseBackground: () -> Unit,
    onOpenPixelate: () -> Unit,
    onPixelate: () -> Unit,
    onPixelateParameter: (PixelateParameters) -> Unit,
    onOpenUpscale: () -> Unit,
    onUpscale: () -> Unit,
    onUpscaleParameter: (UpscaleParameters) -> Unit,
    onActionHide: () -> Unit,
    onSave: () -> Unit,
    onConfirmModal: () -> Unit,
) = AssetsDetailEditRoute(
    model = state,
    eraseBackground = onEraseBackground,
    openPixelate = onOpenPixelate,
    pixelate = onPixelate,
    updatePixelateParameter = onPixelateParameter,
    openUpscale = onOpenUpscale,
    upscale = onUpscale,
    updateUpscaleParameters = onUpscaleParameter,
    hideModal = onActionHide,
    saveImage = onSave,
    navigateUp = onConfirmModal,
    confirmLeave = onConfirmModal,
)
