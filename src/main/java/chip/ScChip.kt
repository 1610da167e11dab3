package chip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A chip that only shows its text, such as a tag of an asset. */
@Composable
fun ScChip(text: String, modifier: Modifier = Modifier) = PromptChip(label = text, modifier = modifier)
