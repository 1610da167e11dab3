/*
 * Builds the top app bar for the generator training screen. The title reads "Edit generator" when
 * isEdit is true and "New generator" otherwise, and the close icon calls navigateUp when clicked.
 */
package app.dataset.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R
import app.button.ScIconButtons
import app.ui.text.TextComponents
import topappbar.ScTopAppBar

@Composable
fun TrainingTopAppBar(
    isEdit: Boolean,
    navigateUp: () -> Unit
) {
    ScTopAppBar(
        title = {
            TextComponents.title2(
                if (isEdit) {
                    "Edit generator"
                } else {
                    "New generator"
                }
            )
        },
        navigationIcon = {
            ScIconButtons.tertiary(
                icon = painterResource(R.drawable.ic_close),
                onClick = navigateUp
            )
        }
    )
}
