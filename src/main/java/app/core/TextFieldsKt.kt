package app.core

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize

/**
 * Outlined version of standard Text Field.
 * Define an OutlineTextField user interface for data input.
 *
 * @param value value of the OutlineTextField.
 * @param placeholder value to be displayed as placeholder.
 * @param onValueChange callback that is triggered when user inputs new value.
 * @param modifier modifier applied to the OutlineTextField.
 * @param supportingText supporting text(label) displayed below OutlineTextField.
 * @param onBlur action to execute when user states their focus away from OutlineTextField.
 * @param runMode a flag indicating the state of the OutlineTextField.
 * This affects indicator logic.(such as icon).
 * @param visualTransformation The visual transformation to apply to the text field.
 * @param keyboardOptions The options for the keyboard.
 * @param keyboardActions The actions to be performed when the keyboard is used.
 * @param singleLine A flag indicating whether the text field is single-line or not.
 * @param maxLines The maximum number of lines for the text field.
 * @param textStyle textStyle applied to the text in the OutlinedTextField.
 * @param trailingIcon The trailing icon for the OutlinedTextField.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun outlinedTextField(
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    supportingText: String? = null,
    onBlur: ((String) -> Unit)? = null,
    runMode: RunMode = RunMode.NORMAL,
    visualTransformation: VisualTransformation = Defaults.defaultConfig,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    textStyle: TextStyle = AppTheme.typography.input,
    trailingIcon: (@Composable () -> Unit)? = null,
) {

    // Define a vertical arrangement for the OutlineTextField.
    val verticalArrangement = Arrangement.Top
    // Define a horizontal alignment for the OutlineTextField.
    val horizontalAlignment = Alignment.Start

    // The caller's modifier is applied to this Column, not the field, and the field always fills
    // the width. Its blur handler reports the value from the latest recomposition, and the color
    // in the caller's textStyle is always replaced with textPrimary.
    Column(modifier = modifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {

        // Define a field modifier for the OutlineTextField.
        val fieldModifier =
            Modifier.fillMaxWidth().onFocusChanged { focusState ->
                if (!focusState.hasFocus) onBlur?.invoke(value)
            }

        // Create a background modifier for the OutlineTextField.
        val background =
            fieldModifier.background(
                color = AppTheme.colors.fieldBackground,
                shape = AppTheme.shapes.fieldBackground,
            )

        // Create a text style for the OutlineTextField.
        val textStyle =
            textStyle.copy(
                color = AppTheme.colors.textPrimary,
            )

        // Create colors for the OutlineTextField.
        val colors =
            OutlinedTextFieldDefaults.colors(
                focusedBorderColor = AppTheme.colors.focusedBorder,
                unfocusedBorderColor = AppTheme.colors.unfocusedBorder,
            )

        // Render the OutlineTextField.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = background,
            textStyle = textStyle,
            placeholder = {
                TextComponents.paragraph2(
                    placeholder,
                    color = AppTheme.colors.placeholder,

                    )

            },
            trailingIcon = {
                trailingIcon?.invoke() ?: when (runMode) {
                    // Any non-null trailingIcon returns Unit, so this runMode icon is drawn only
                    // when the caller passes no trailingIcon; in NORMAL mode the slot stays empty.
                    RunMode.ERROR -> Icon(imageVector = Icons.Default.Error, contentDescription = null)
                    else -> Unit
                }
            },

            shape = AppTheme.shapes.outlinedField,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors = colors,
        )

        // Render the supporting text if supportingText is not null.
        supportingText?.let { supportText ->
            ScSpacer.ColumnSpacer(size = SpacerSize.XXSmall)
            // This shadows the outer fieldModifier, so the supporting row gets neither the blur
            // handler nor the field background.
            val fieldModifier =
                Modifier
                    .fillMaxWidth()

            // Like the colour choice below, this when has no else branch, so adding a RunMode
            // constant stops it compiling until a branch is added.
            val horizontalArrangement =
                when (runMode) {
                    RunMode.NORMAL -> Arrangement.End
                    RunMode.ERROR -> Arrangement.Center
                }

            val verticalAli = Alignment.CenterVertically

            Row(modifier = fieldModifier, horizontalArrangement = horizontalArrangement, verticalAlignment = verticalAli) {
                // Supporting text switches to the error colour only in ERROR mode and uses the
                // primary text colour otherwise.
                val color =
                    when (runMode) {
                        RunMode.NORMAL -> AppTheme.colors.textPrimary
                        RunMode.ERROR -> AppTheme.colors.error
                    }

                TextComponents.body2(
                    modifier = Modifier
                        .padding(horizontal = SpacerSize.XSmall.dp, vertical = 0.dp),
                    text = supportText,
                    color = color,
                )
            }
        }
    }
}


/**
 * A composable function that creates a basic text field with customizable parameters.
 *
 * @param value The input value.
 * @param placeholder The placeholder text, shown while the input is empty.
 * @param onValueChange The callback that is invoked when the input value changes.
 * @param modifier The modifier for the text field.
 * @param onBlur A lambda function to be invoked when the text field loses focus.
 * @param visualTransformation The visual transformation to apply to the text field.
 * @param keyboardOptions The options for the keyboard.
 * @param keyboardActions The actions to be performed when the keyboard is used.
 * @param interactionSource The interaction source of the text field.
 * @param singleLine A flag indicating whether the text field is single-line or not.
 * @param maxLines The maximum number of lines for the text field.
 */
@Composable
public fun textField(
    value: TextFieldValue,
    placeholder: String,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    onBlur: (() -> Unit)? = null,
    visualTransformation: VisualTransformation = Defaults.defaultConfig,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Invoke onBlur when the text field loses focus.
    val finalModifier =
        modifier.onFocusChanged { focusState ->
            if (!focusState.hasFocus) {
                // Unlike outlinedTextField, onBlur takes no argument here, so the caller reads the
                // current text from its own state.
                onBlur?.invoke()
            }
        }

    // The cursor colour comes from the theme instead of BasicTextField's default brush.
    val cursorBrush = SolidColor(AppTheme.colors.cursor)

    // This field always uses the theme input style with textPrimary colour; unlike
    // outlinedTextField, callers cannot pass their own textStyle.
    val style = AppTheme.typography.input
    BasicTextField(
        value = value,
        modifier = finalModifier,
        textStyle =
            style.copy(
                color = AppTheme.colors.textPrimary,
            ),
        onValueChange = onValueChange,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
    ) {
        // This Row forms the decoration around the inner field; BasicTextField adds no border or
        // background of its own.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The placeholder and the input share this Box, so they occupy the same position
            // rather than sitting side by side.
            Box(contentAlignment = Alignment.TopEnd) {
                // This tests the raw value.text rather than the transformed display text, so the
                // placeholder still shows when a visualTransformation would add characters to
                // empty input.
                if (value.text.isEmpty()) {
                    TextComponents.body2(
                        placeholder,
                        color = AppTheme.colors.placeholder,
                    )
                }
                // it() draws the editable text and cursor, so it must be called here exactly once;
                // drawing it after the placeholder stacks the typed text above the placeholder in
                // the same Box.
                it()
            }
        }
    }
}
