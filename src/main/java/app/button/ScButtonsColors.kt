/*
 * Builds Material3 ButtonColors for three button tiers. Each function passes only a container and
 * a content color to ButtonDefaults.buttonColors, so the disabled colors keep that call's
 * defaults; the two enabled colors come from AppTheme.colors unless the caller overrides them.
 */
package app.button

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

object ScButtonsColors {
    @Composable
    fun primary(
        containerColor: Color = AppTheme.colors.primary,
        contentColor: Color = AppTheme.colors.onPrimary,
    ) = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )

    /**
     * ScIconButtons.secondary uses this as its default colors.
     */
    @Composable
    fun secondary(
        containerColor: Color = AppTheme.colors.secondary,
        contentColor: Color = AppTheme.colors.onSecondary,
    ) = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )

    /**
     * Unlike primary and secondary, the default container is transparent rather than an
     * AppTheme.colors color.
     */
    @Composable
    fun tertiary(
        containerColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.onTertiary,
    ) = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )
}
