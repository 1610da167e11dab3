package app.generation.hub

import androidx.compose.runtime.Composable
import app.button.ScButtons
import app.button.ScButtonsColors
import app.button.ScButtonsSizes
import app.theme.AppTheme
import topappbar.ScTopAppBar

/**
 * Top app bar of the generation hub with a trailing "Cancel" button that calls [onLeave].
 */
@Composable
internal fun HubTopAppBar(onLeave: () -> Unit) {
    // The "Generate image" label is shared and fixed; only the Cancel button varies, through
    // onLeave.
    ScTopAppBar(
        title = HubTopAppBarSingletons.generateAction,
        actions = {
            ScButtons.Tertiary(
                text = "Cancel",
                colors = ScButtonsColors.tertiary(contentColor = AppTheme.colors.accent),
                sizes = ScButtonsSizes.small(squareShape = AppTheme.shapes.medium),
                onClick = { onLeave() },
            )
        },
    )
}
