/*
 * Holds shared Compose visual transformations: one shows field text unchanged, one masks it as
 * password characters.
 */
package app.core

import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

object Defaults {

  val defaultConfig: VisualTransformation = VisualTransformation.None

  val defaultBuffer: PasswordVisualTransformation = PasswordVisualTransformation()

}
