/*
 * Draws the image editor screen from one EditorState value: a bottom sheet layout wraps a scaffold
 * whose body shows the current asset with pinch zoom, a spinner in Init, or a loader over the
 * image while a Page is removing its background. The screen holds no editing state except zoom, so
 * it changes only when the caller passes a new model. Every user action leaves through a callback
 * parameter: the bottom bar's three cells call eraseBackground, openPixelate and openUpscale, and
 * the sheets route parameter updates, run, close and leave actions. Two private helpers build the
 * bar from identical icon-and-label cells.
 */
package app.peldera.editimage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImage
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import editor.EditorState
import editor.EditorState.AssetState
import editor.EditorState.AssetState.Page
import editor.EditorState.AssetState.Pixelate
import editor.EditorState.AssetState.Upscale
import editor.EditorState.Init
import editor.isAdjusting
import app.ui.bottomsheet.ScBottomSheetLayout
import app.ui.bottomsheet.ScLeaveBottomSheetContent
import pixelate.PixelateParameters
import app.ui.palette.PixelateBottomSheetContent
import app.ui.loader.PageLoader
import app.upscale.UpscaleBottomSheetContent
import app.domain.upscale.UpscaleParameters
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import grid.screenWidth
import asset.ImageQuality
import theme.AppTheme
import icons.R
import l8.buildImageRequest
import app.ui.modifiers.resolveImageDataForQuality

/**
 * The same model value picks both the sheet body and the main content, so one state change can
 * swap both at once; containerColor defaults to the theme background and is used only by the
 * scaffold.
 */
@Composable
fun EditImage(
    model: EditorState,
    topAppBar: @Composable () -> Unit,
    containerColor: Color = AppTheme.colors.background,
    eraseBackground: () -> Unit,
    openPixelate: () -> Unit,
    pixelate: () -> Unit,
    updatePixelateParameter: (PixelateParameters) -> Unit,
    openUpscale: () -> Unit,
    upscale: () -> Unit,
    updateUpscaleParameters: (UpscaleParameters) -> Unit,
    hideModal: () -> Unit,
    confirmLeave: () -> Unit,
) {
    // Sheet visibility follows only isAdjusting; the sheet body is filled only for Pixelate,
    // Upscale and a Page that is leaving, so any other adjusting state opens an empty sheet.
    val isAdjusting = model.isAdjusting
    // hideModal is passed both to the layout and to every sheet's close or cancel, so all of these
    // dismiss paths end in one callback.
    ScBottomSheetLayout(
        sheetContent = {
            when (model) {
                is Pixelate -> PixelateBottomSheetContent(
                    model = model,
                    updateParameters = updatePixelateParameter,
                    pixelate = pixelate,
                    close = hideModal
                )

                is Upscale -> UpscaleBottomSheetContent(
                    model = model,
                    updateParameters = updateUpscaleParameters,
                    upscale = upscale,
                    close = hideModal
                )

                is Page -> if (model.leaving) ScLeaveBottomSheetContent(
                    title = "Leave the editor?",
                    description = "Your edited image is not saved.",
                    onLeave = confirmLeave,
                    onCancel = hideModal
                )

                else -> Unit
            }
        },
        hideModal = hideModal,
        visible = isAdjusting,
        skipPartiallyExpanded = true,
        content = {
            Scaffold(
                topBar = topAppBar,
                bottomBar = { EditImageBottomBar(eraseBackground, openPixelate, openUpscale) },
                containerColor = containerColor,
            ) { padding ->
                Box(modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()) {
                    // AssetState is tested first with is, while Init is matched by equality; the
                    // Page check for the loader sits inside this branch, so it needs a Page that
                    // is also an AssetState.
                    when (model) {
                        is AssetState -> {
                            // Zoom state lives inside the AssetState branch, so leaving that
                            // branch (for example to Init) drops it, and the next asset
                            // starts unzoomed.
                            val zoomState = rememberZoomState()
                            // Reset the zoom whenever a different asset is shown
                            LaunchedEffect(model.asset) {
                                // The effect is keyed on the asset, so it also runs on first
                                // composition, and a model change that keeps an equal asset, such
                                // as a new pixelate parameter, keeps the current zoom.
                                zoomState.reset()
                            }
                            // The request data is resolved for the screen width at High quality;
                            // FillWidth scales the image to the full width with height set by its
                            // aspect ratio, and zoomable sits last in the chain, so gestures act
                            // on those bounds.
                            AsyncImage(
                                model = buildImageRequest(
                                    asset = model.asset,
                                    data = model.asset.resolveImageDataForQuality(
                                        size = screenWidth(),
                                        imageQuality = ImageQuality.High,
                                    ),
                                    context = LocalContext.current,
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .fillMaxWidth()
                                    .zoomable(zoomState),
                                contentScale = ContentScale.FillWidth,
                            )

                            // Pixelate, Upscale and any other asset states show the image without
                            // the loader.
                            when (model) {
                                is Page -> {
                                    if (model.removingBackground) {
                                        // The loader is emitted after AsyncImage in the same Box,
                                        // so it is drawn on top of the image rather than replacing
                                        // it.
                                        PageLoader()
                                    }
                                }

                                else -> Unit
                            }
                        }

                        // The spinner shows only before any asset exists; states that are neither
                        // AssetState nor Init leave the area blank.
                        Init -> CircularProgressIndicator(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(SpacerSize.XXLarge.dp),
                            strokeWidth = SpacerSize.XXSmall.dp,
                        )
                        else -> Unit
                    }
                }
            }
        }
    )
}

/**
 * One bottom bar cell: the clickable modifier is on the whole Column, so the icon, the gap and the
 * label are all one tap target.
 */
@Composable
private fun EditImageAction(
    text: String,
    icon: Painter,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.clickable(onClick = { onClick() }),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The icon has no description, so the label below is the cell's only text.
        Icon(painter = icon, contentDescription = null)
        ScSpacer.ColumnSpacer(SpacerSize.XSmall)
        TextComponents.body3(text, textAlign = TextAlign.Center)
    }
}

/**
 * The bar paints its own theme background rather than using the caller's containerColor, so a
 * custom screen color does not reach the bar.
 */
@Composable
private fun EditImageBottomBar(
    onBackground: () -> Unit,
    onPixelate: () -> Unit,
    onUpscale: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
    ) {
        // The divider is drawn before the first spacer, so it sits directly on the bar's top edge.
        ScSpacer.Divider()
        ScSpacer.ColumnSpacer(SpacerSize.XSmall)
        // SpaceAround gives each of the three cells equal space on both sides, so the gaps at the
        // edges are half the gaps between cells.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            // Cells are ordered left to right to match the parameter order onBackground,
            // onPixelate, onUpscale.
            EditImageAction(
                text = "Background",
                icon = painterResource(id = R.drawable.ic_background),
                onClick = onBackground
            )
            EditImageAction(
                text = "Pixelate",
                icon = painterResource(id = R.drawable.ic_pixelate),
                onClick = onPixelate
            )
            EditImageAction(
                text = "Upscale",
                icon = painterResource(id = R.drawable.ic_upscale),
                onClick = onUpscale
            )
        }
        // This spacer matches the one above the row, giving equal XSmall gaps above and below the
        // actions.
        ScSpacer.ColumnSpacer(SpacerSize.XSmall)
    }
}
