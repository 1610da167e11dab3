package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import org.kodein.di.DI

private val LocalDi = compositionLocalOf(defaultFactory = DefaultDiProvider)

@Composable
fun provideDi(): DI {
    // When nothing was provided, the default yields null, so fall back to currentDi().
    return LocalDi.current ?: currentDi()
}

// The graphs ask for the same container under these names.
@Composable
fun localDi(): DI = provideDi()

@Composable
fun currentDiScope(): DI = provideDi()

@Composable
fun currentScope(): DI = provideDi()
