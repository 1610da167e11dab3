/*
 * Shows the email sign-in form inside AuthSkeleton. It has a text field holding a locally edited
 * email, a primary submit button, and terms and privacy links. The model supplies the starting
 * email, error text and flag, loading state and validator. Typed text stays local until it is
 * passed to authenticate, and close goes straight to the skeleton's Close button.
 */
package app.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.button.LinkText
import app.button.LinkTextData
import app.button.ScButtons
import app.core.RunMode
import app.core.outlinedTextField
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import ui.labels.Terms
import user.authentication.email.EmailAuthenticationModel

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EmailAuthenticationRoute(
    model: EmailAuthenticationModel,
    authenticate: (String) -> Unit,
    close: () -> Unit,
) {
    // Keyed on model.email, so edits survive recomposition, but a new email from the model resets
    // the field and discards what was typed.
    var email by remember(model.email) { mutableStateOf(model.email) }

    val keyboard = LocalSoftwareKeyboardController.current
    AuthSkeleton(
        onCloseCtaClick = close,
    ) {
        outlinedTextField(
            value = email,
            placeholder = "enter your email",
            onValueChange = {
                email = it
            },
            modifier = Modifier.fillMaxWidth(),
            supportingText = model.errorText,
            runMode = when {
                // hasError only switches the field's visual mode; supportingText shows
                // model.errorText in both modes.
                model.hasError -> RunMode.ERROR
                else -> RunMode.NORMAL
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboard?.hide()
                    if (model.emailValidator(email)) {
                        // The keyboard is hidden first, and authenticate runs only when
                        // model.emailValidator accepts the text, so Done on an invalid address
                        // just closes the keyboard.
                        authenticate(email)
                    }
                },
            ),
        )
        ScSpacer.ColumnSpacer(size = SpacerSize.XLarge)
        // Unlike the Done action, the button passes the current text to authenticate without
        // calling emailValidator. While model.loading is true, the label switches and the button
        // gets isLoading.
        ScButtons.Primary(
            text = if (model.loading) "Loading..." else "Get authentication link",
            isLoading = model.loading,
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                authenticate(email)
            },
        )
        ScSpacer.ColumnSpacer(size = SpacerSize.XLarge)
        // The segments are joined in list order into one line. The plain segments carry only text,
        // and the two linked ones add a tag and a URL.
        LinkText(
            linkTextData = listOf(
                LinkTextData(Terms.termsText),
                LinkTextData("terms and conditions", "terms", "https://www.brightmoor.example"),
                LinkTextData(" and "),
                LinkTextData("privacy policy", "policy", "https://www.brightmoor.example"),
            ),
        )
    }
}
