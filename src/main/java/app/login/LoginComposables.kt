/*
 * Exposes a fixed composable hint asking about opening the mail app, returned by a getter from one
 * stored lambda.
 */
package app.login

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object LoginComposables {
    private val mailAppHintLambda: @Composable () -> Unit = {
        Text(text = "Would you like to open your mail app?")
    }

    val mailAppHint: @Composable () -> Unit
        get() = mailAppHintLambda
}
