package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import yh.c_2

private val LocalDi = compositionLocalOf(defaultFactory = DefaultDiProvider)

@Composable
fun provideDi(): c_2 {
    // When nothing was provided, the default yields null, so fall back to currentDi().
    return LocalDi.current ?: currentDi()
}
