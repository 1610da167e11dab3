/*
 * Three composables build status snackbars (confirm, error, info). Each one picks its own icon and
 * a container color that depends on whether the system is in dark theme. It then passes that icon,
 * the message and the optional action to ScSnackBar, which does the layout. No state is kept
 * between calls.
 */
package app.ui.snackbar

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.almenix.compose.R
import scenario.theme.ScenarioTheme

object ScenarioSnackBars {

    @Composable
    fun Confirm(
        message: String,
        action: (() -> Unit)? = null,
    ) {
        // The color is resolved at composition, so a change to the system theme recomposes the
        // snackbar with the matching color.
        val isDarkTheme = isSystemInDarkTheme()
        // When action stays null, the snackbar gets no close button, because ScSnackBar fills its
        // dismiss slot only for a non-null action.
        ScSnackBar(
            painter = painterResource(R.drawable.confirm),
            containerColor = if (isDarkTheme) {
                ScenarioTheme.colors.confirmDark
            } else {
                ScenarioTheme.colors.confirmLight
            },
            action = action,
            message = message
        )
    }

    @Composable
    fun Error(
        message: String,
        action: (() -> Unit)? = null,
    ) {
        val isDarkTheme = isSystemInDarkTheme()
        ScSnackBar(
            painter = painterResource(R.drawable.error),
            containerColor = if (isDarkTheme) {
                ScenarioTheme.colors.errorDark
            } else {
                ScenarioTheme.colors.errorLight
            },
            action = action,
            message = message
        )
    }

    @Composable
    fun Info(
        message: String,
        action: (() -> Unit)? = null,
    ) {
        val isDarkTheme = isSystemInDarkTheme()
        ScSnackBar(
            painter = painterResource(R.drawable.ic_info),
            containerColor = if (isDarkTheme) {
                ScenarioTheme.colors.infoDark
            } else {
                ScenarioTheme.colors.infoLight
            },
            action = action,
            message = message
        )
    }
}
