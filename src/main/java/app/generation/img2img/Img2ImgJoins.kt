/*
 * Lets the reference image screen reach fixed English texts through Prompts extension properties.
 * It also lets the screen call small wrappers that map its calls onto TextComponents,
 * ScIconButtons, ScButtonsColors and Img2ImgContent.
 */
package app.generation.img2img

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import app.button.ScButtonsColors
import app.button.ScIconButtons
import app.img2img.Img2ImgModel
import app.inference2.CompositionControlModality
import app.inference2.InferenceParameters
import app.ui.text.TextComponents
import asset.Asset
import asset.metadata.Dimensions
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import scenario.theme.ScenarioTheme
import ui.labels.Prompts

/** Texts of the reference image screen. */
internal object Img2ImgTexts {
    object Common {
        const val confirm = "Confirm"
        const val delete = "Delete"
    }

    object Generation {
        object Img2Img {
            const val edit = "Edit"
            const val adjust = "Adjust ratio"
            const val strengthDescription =
                "How much the reference image shapes the result: the higher, the closer to the reference."

            /**
             * For example, strengthLabel(35) gives "Strength: 35". The value must already be an
             * Int, so a fractional strength has to be converted by the caller.
             */
            fun strengthLabel(strength: Int) = "Strength: $strength"

            /** The output size the generation will use, e.g. "Output size: 912x512". */
            fun imageInfoLabel(dimensions: Dimensions) = "Output size: $dimensions"
        }

        object ImageToImage {
            const val addImage = "Add a reference image"
        }

        /**
         * Both properties are the nested objects themselves, so Generation.img2img and
         * Generation.Img2Img give the same texts.
         */
        val img2img = Img2Img
        val imageToImage = ImageToImage
    }
}

/**
 * The receiver is never read, so every Prompts value gives the same fixed texts.
 */
internal val Prompts.common get() = Img2ImgTexts.Common

internal val Prompts.generation get() = Img2ImgTexts.Generation

/** What the info label under the image buttons shows: the output dimensions. */
internal val InferenceParameters.imageInfo: Dimensions get() = dimensions

/**
 * Passes textColor on as the color argument of body1.
 */
@Composable
internal fun TextComponents.body1(text: String, textColor: Color) = body1(text, color = textColor)

/**
 * A caption is paragraph2 in the theme's secondary text color.
 */
@Composable
internal fun TextComponents.caption(text: String) =
    paragraph2(text, color = ScenarioTheme.colors.textSecondary)

/** A borderless icon button with a transparent container: the tertiary one. */
@Composable
internal fun ScIconButtons.Ghost(icon: Painter, onClick: () -> Unit) = tertiary(icon, onClick = onClick)

/**
 * The content color is always the theme's onPrimary, whatever backgroundColor is passed.
 */
@Composable
internal fun ScButtonsColors.secondary(backgroundColor: Color) =
    secondary(containerColor = backgroundColor, contentColor = ScenarioTheme.colors.onPrimary)

/**
 * Passes all seven arguments to Img2ImgContent in the same order.
 */
@Composable
internal fun img2ImgContent(
    model: Img2ImgModel,
    adjustAspectRatio: () -> Unit,
    onEditImage: (Asset) -> Unit,
    setImage: (Uri) -> Unit,
    reset: () -> Unit,
    updateStrength: (strength: Double) -> Unit,
    updateCompositionControl: (CompositionControlModality) -> Unit,
) = Img2ImgContent(model, adjustAspectRatio, onEditImage, setImage, reset, updateStrength, updateCompositionControl)

/**
 * The top of the content: the "Reference image" heading over the image picker.
 */
@Composable
internal fun SettingsNavigation(model: Img2ImgModel, setImage: (Uri) -> Unit) {
    Img2ImgSingletons.composableLambda()
    ScSpacer.ColumnSpacer(SpacerSize.Small)
    // The picker passes the chosen image's Uri to setImage.
    imagePicking(model, setImage)
}
