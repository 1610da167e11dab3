package app.generation.img2img

import androidx.compose.runtime.Composable
import app.ui.text.TextComponents
import ui.labels.Prompts

internal object Img2ImgSingletons {
    /**
     * Prompt state is reset each time this lambda composes, before the heading is drawn.
     */
    val composableLambda: @Composable () -> Unit = {
        Prompts.instance.state.reset()
        TextComponents.body1Bold("Reference image")
    }
}
