package app.generation.img2img

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents
import ui.labels.Prompts

internal object Img2ImgSingletons {
    /**
     * The heading over the reference image picker.
     */
    val composableLambda: @Composable () -> Unit = {
        TextComponents.body1Bold("Reference image")
    }
}
