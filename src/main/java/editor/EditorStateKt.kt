/*
 * Derives two display flags from the editor state: whether a background removal, pixelation or
 * upscale is running, and whether an adjustment is open, meaning either tool screen or a pending
 * leave.
 */
package editor

import editor.EditorState.AssetState
import editor.EditorState.Init

val editor.EditorState.isProcessing get() = when (this) {
    is EditorState.AssetState.Page -> removingBackground
    is EditorState.AssetState.Pixelate -> pixelating
    is EditorState.AssetState.Upscale -> upscaling
    EditorState.Init -> false
}

val editor.EditorState.isAdjusting get() = when (this) {
    is AssetState.Page -> leaving
    is AssetState.Pixelate -> true
    is AssetState.Upscale -> true
    Init -> false
}

/** The pixelate button stays disabled while a pixelation runs. */
fun AssetState.Pixelate.canPixelate() = !pixelating
