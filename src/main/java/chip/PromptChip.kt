/*
 * Draws pill-shaped label chips. PromptChip lays out a padded label followed by optional trailing
 * content. DeletablePromptChip fills that slot with a delete icon button that runs the caller's
 * onDelete. By default onDelete is a no-op, so the button does nothing.
 */
package chip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.ui.text.TextComponents
import button.IconButtons
import compose.spacer.SpacerSize
import compose.spacer.Spacers
import resources.R
import theme.AppTheme

/**
 * A chip with a label and optional content (e.g. delete button)
 */
@Composable
fun PromptChip(
  label: String,
  modifier: Modifier = Modifier,
  content: (
    @Composable () -> Unit
  )? = null,
) {
  // The caller's modifier comes first, and clip precedes background so the surface colour fills
  // only the fully rounded shape.
  val shapeModifier =
    modifier
      .height(SpacerSize.XXLarge.dp)
      .clip(AppTheme.shapes.full)
      .background(
        AppTheme.colors.surface,
      )

  Row(
    modifier = shapeModifier,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Spacers.RowSpacer(SpacerSize.Small)

    // weight(1f, fill = false) lets a long label shrink to leave room for the trailing content,
    // without stretching short labels.
    TextComponents.body2(
      text = label,
      modifier = Modifier.weight(1f, fill = false),
      color = AppTheme.colors.onSurface,
    )

    // invoke() returns Unit, which is never null, so the trailing spacer appears only when content
    // is null and mirrors the leading spacer.
    content?.invoke() ?: Spacers.RowSpacer(SpacerSize.Small)
  }
}

@Composable
fun DeletablePromptChip(
  label: String,
  modifier: Modifier = Modifier,
  onDelete: () -> Unit = NoOpAction,
) {
  // remember(onDelete) keeps one ChipDeleteAction until onDelete changes, so the button gets a
  // stable click handler across recompositions.
  PromptChip(
    label = label,
    modifier = modifier,
    content = {
      IconButtons.tertiary(
        icon = painterResource(id = R.drawable.ic_delete),
        onClick = remember(onDelete) { ChipDeleteAction(onDelete) },
      )
    },
  )
}
