package app.ui.icon

import androidx.annotation.DrawableRes

/**
 * An icon given by a drawable resource, for rows such as BottomSheetActionRow.
 */
sealed interface IconSource {
    @get:DrawableRes
    val drawableRes: Int

    /** Drawn in the drawable's own colours. */
    data class DrawableResIcon(@DrawableRes override val drawableRes: Int) : IconSource

    /** A one-colour drawable, tinted like the text beside it. */
    data class ImageVectorIcon(@DrawableRes override val drawableRes: Int) : IconSource
}
