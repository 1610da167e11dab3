/*
 * Renders a login-code entry screen and submits the code through loginWithCode, either from the
 * keyboard's Done action or from the primary button. The typed code lives in local Compose state,
 * and the model supplies the validator, the error text and the loading flag. A second composable
 * shows a dialog that offers to open an email app, and it starts open when the model has no code
 * yet.
 */
package app.login

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.button.ScButtons
import app.core.Defaults
import app.core.RunMode
import app.core.outlinedTextField
import authentication.code.CodeAuthenticationModel
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize

@Composable
fun CodeAuthenticationRoute(
    model: CodeAuthenticationModel,
    loginWithCode: (String) -> Unit,
    switchUser: () -> Unit,
    close: () -> Unit,
) {
    // The state is keyed on model.code, so when the model delivers a different code it replaces
    // whatever the user typed; recompositions with the same code keep the user's edits.
    var code by remember(model.code) { mutableStateOf(model.code) }
    // The state has no key, so the dialog's open state is decided once from the first model.code
    // and later model changes do not reopen it.
    var dialogOpen by remember { mutableStateOf(model.code == "") }
    val keyboardController = LocalSoftwareKeyboardController.current
    AuthSkeleton(
        onCloseCtaClick = close,
    ) {
        outlinedTextField(
            value = code,
            placeholder = "enter code",
            onValueChange = { code = it },
            supportingText = model.errorText,
            visualTransformation = Defaults.defaultBuffer,
            runMode = if (model.errorText != null) RunMode.ERROR else RunMode.NORMAL,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
                if (model.codeValidator(code)) {
                    // Done hides the keyboard first and submits only if the validator accepts the
                    // current text.
                    loginWithCode(code)
                }
            }),
            modifier = Modifier.fillMaxWidth(),
        )
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
        // The label checks the validator before loading: an invalid code shows the six-digit hint
        // even while loading, and a valid one shows "Loading..." or "Submit code".
        ScButtons.Primary(
            modifier = Modifier.fillMaxWidth(),
            onClick = { loginWithCode(code) },
            isLoading = model.loading,
            text = if (model.codeValidator(code)) {
                if (model.loading) {
                    "Loading..."
                } else {
                    "Submit code"
                }
            } else {
                "you need a 6 digit code"
            }
        )
        ScSpacer.ColumnSpacer(SpacerSize.XLarge)
        // The click is ignored while the model is loading.
        ScButtons.Tertiary(
            modifier = Modifier.fillMaxWidth(),
            text = "Switch user",
            onClick = { if (model.loading.not()) switchUser() }
        )
    }
    // onDismiss flips dialogOpen, and the dialog is only composed while it is true, so each
    // dismissal turns it from true to false.
    OpenEmailDialog(
        show = dialogOpen,
        onDismiss = { dialogOpen = dialogOpen.not() },
    )
}

@Composable
private fun OpenEmailDialog(
    show: Boolean,
    onDismiss: () -> Unit,
) {
    // When show is false nothing is composed, so the dialog's context lookup and callbacks do not
    // exist.
    if (show) {
        val context = LocalContext.current
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                ScButtons.Tertiary(
                    modifier = Modifier,
                    text = "Open default email app",
                    onClick = {
                        onDismiss()
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val chooserIntent = Intent.createChooser(intent, "Open default email app")
                        context.startActivity(chooserIntent)
                    }
                )
            },
            dismissButton = {
                ScButtons.Tertiary(
                    modifier = Modifier,
                    text = "Close",
                    onClick = onDismiss,
                )
            },
            title = LoginComposables.mailAppHint,
        )
    }
}
