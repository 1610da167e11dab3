/*
 * Wires the image editing screen to the editor. The route passes its caller's editor state and
 * action callbacks unchanged into EditImage and adds a top bar with Back and Save buttons. It also
 * handles the system back press: while the editor state reports processing, back calls hideModal
 * instead of navigating up.
 */
package app.peldera.editimage

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.button.ScIconButtons
import app.domain.upscale.UpscaleParameters
import app.icons.R
import app.ui.text.TextComponents
import editor.EditorState
import editor.isProcessing
import pixelate.PixelateParameters
import topappbar.ScTopAppBar

@Composable
fun AssetsDetailEditRoute(
    model: EditorState,
    eraseBackground: () -> Unit,
    openPixelate: () -> Unit,
    pixelate: () -> Unit,
    updatePixelateParameter: (PixelateParameters) -> Unit,
    openUpscale: () -> Unit,
    upscale: () -> Unit,
    updateUpscaleParameters: (UpscaleParameters) -> Unit,
    hideModal: () -> Unit,
    saveImage: () -> Unit,
    navigateUp: () -> Unit,
    confirmLeave: () -> Unit,
) {
    // The branch runs on each press against the model from the latest composition, so it picks the
    // callback current at that moment; the toolbar Back button always calls navigateUp, even while
    // processing.
    BackHandler(
        onBack = { (if (model.isProcessing) hideModal else navigateUp)() },
    )
    // The top bar goes in as a slot lambda, so EditImage decides where and when it is composed.
    EditImage(
        model = model,
        topAppBar = { AllAssetDetailEditTopAppBar(
            onNavigateUp = navigateUp,
            onSave = saveImage,
        ) },
        eraseBackground = eraseBackground,
        openPixelate = openPixelate,
        pixelate = pixelate,
        updatePixelateParameter = updatePixelateParameter,
        openUpscale = openUpscale,
        upscale = upscale,
        updateUpscaleParameters = updateUpscaleParameters,
        hideModal = hideModal,
        confirmLeave = confirmLeave,
    )
}

@Composable
private fun AllAssetDetailEditTopAppBar(
    onNavigateUp: () -> Unit,
    onSave: () -> Unit,
) {
    // The title and button labels are literal strings, not string resources.
    ScTopAppBar(
        title = {
            TextComponents.title3("Edit image")
        },
        navigationIcon = {
            ScIconButtons.tertiary(painterResource(R.drawable.ic_navigate_up), text = "Back", onClick = onNavigateUp)
        },
        actions = {
            ScIconButtons.tertiary(painterResource(R.drawable.ic_save), text = "Save", onClick = onSave)
        },
    )
}
