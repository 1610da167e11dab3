package app.dataset.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R
import app.button.ScIconButtons
import app.ui.text.TextComponents
import topappbar.ScTopAppBar
import ui.labels.Prompts

@Composable
fun TrainingTopAppBar(
    isEdit: Boolean,
    navigateUp: () -> Unit
) {
    // The close icon only calls navigateUp. The title is the only part that depends on isEdit.
    ScTopAppBar(
        title = {
            // The lookup result is unused; the titles are shown as written.
            TextComponents.title(
                if (isEdit) {
                    Prompts.current().generatorLabels()
                    "Edit generator"
                } else {
                    Prompts.current().generatorLabels()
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
