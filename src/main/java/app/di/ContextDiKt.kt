package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import yh.c_2
import zh.a_2

@Composable
fun rememberDi(): c_2 {
    val context = LocalContext.current
    val di by a_2.d { context }
    // remember keeps the first resolved instance across recompositions of this composable.
    return remember { di }
}

@Composable
fun currentDi(): c_2 {
    return rememberDi()
}
