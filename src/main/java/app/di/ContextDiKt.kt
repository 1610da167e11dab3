/*
 * Resolves the nearest Kodein container from the composition's Android context; currentDi only
 * forwards to rememberDi.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import org.kodein.di.DI
import org.kodein.di.android.closestDI

@Composable
fun rememberDi(): DI {
    val context = LocalContext.current
    val di by closestDI { context }
    // Keeps the first container across recompositions.
    return remember { di }
}

@Composable
fun currentDi(): DI {
    return rememberDi()
}
