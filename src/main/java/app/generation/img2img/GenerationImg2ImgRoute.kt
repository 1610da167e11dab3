/*
 * Shows a full-screen editor for image-to-image settings: a scaffold whose top bar has a back icon
 * and a confirm button, and whose body is a scrolling column that hands everything to
 * img2ImgContent. The screen keeps no state of its own apart from scroll position. It reads the
 * passed Img2ImgModel and sends every change out through the callbacks.
 */
package app.generation.img2img

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import asset.Asset
import app.button.ScButtons
import app.button.ScButtonsColors
import app.button.ScButtonsSizes
import app.button.ScIconButtons
import dimens.Spacing
import img2img.Img2ImgModel
import app.inference2.CompositionControlModality
import ui.labels.Prompts
import resources.R
import theme.AppTheme
import topappbar.ScTopAppBar

/**
 * The caller owns the model and all callbacks. confirm is used only by the top bar button and is
 * not passed down to the content.
 */
@Composable
fun generationImg2ImgRoute(
    model: Img2ImgModel,
    adjustAspectRatio: () -> Unit,
    onEditImage: (Asset) -> Unit,
    setImage: (Uri) -> Unit,
    updateStrength: (Double) -> Unit,
    updateCompositionControl: (CompositionControlModality) -> Unit,
    reset: () -> Unit,
    confirm: () -> Unit,
    navigateUp: () -> Unit
){
    // Routes the system back gesture to the same navigateUp as the back icon, so both exits behave
    // alike.
    BackHandler { navigateUp() }
       // Scaffold gives paddingValues for the top bar's height. The column applies them first so
       // content starts below the bar.
       Scaffold(
        topBar = {
            ScTopAppBar(
                title = {},
                navigationIcon = {
                    ScIconButtons.Ghost(
                        painterResource(R.drawable.ic_back),
                        onClick = navigateUp
                    )
                },
                actions = {
                    ScButtons.Secondary(
                        text = Prompts.common.confirm,
                        colors = ScButtonsColors.secondary(contentColor = AppTheme.colors.primary),
                        sizes = ScButtonsSizes.small(AppTheme.typography.labelLarge),
                        onClick = {
                            confirm()
                        }

                    )
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = Spacing.Large.size)
                .verticalScroll(rememberScrollState()),
        ) {
            // Edits travel back to the caller through these callbacks, and the screen shows the
            // result only when the caller provides an updated model.
            img2ImgContent(
                    model = model,
                    adjustAspectRatio = adjustAspectRatio,
                    onEditImage = onEditImage,
                    setImage = setImage,
                    reset = reset,
                    updateStrength = updateStrength,
                    updateCompositionControl = updateCompositionControl
                )
            }
        }
    }
