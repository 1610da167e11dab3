/*
 * Draws a full-width app bar of fixed 52dp height, using a Material TopAppBar with no elevation
 * inside a Column. The Column's draw modifier paints a divider along the bottom after the content.
 * Inside the bar, the optional navigation icon, the title and the optional actions are laid out in
 * that order, with spacers only beside slots that are present.
 */
package topappbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize

@Composable
fun ScTopAppBar(
  modifier: Modifier = Modifier,
  title: @Composable () -> Unit = ScTopAppBarSingletons.topAppBarLambda1,
  containerColor: Color = AppTheme.colors.background,
  contentColor: Color = AppTheme.colors.onBackground,
  navigationIcon: (@Composable () -> Unit)? = null,
  actions: (@Composable RowScope.() -> Unit)? = null,
  showDivider: Boolean = true
) {
  val dividerColor = AppTheme.colors.divider

  Column(
    modifier = modifier
        .height(52.dp)
        .fillMaxWidth()
        .drawWithContent {
          // Content is drawn first so the divider paints over the bar's background. The stroke is
          // centred on y = size.height, so half of its 2px width lies below the bounds.
          drawContent()
          // Divider line along the bottom edge
          if (showDivider) {
            drawLine(
              color = dividerColor,
              start = Offset(0F, size.height),
              end = Offset(size.width, size.height),
              strokeWidth = 2F
            )
          }
        },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    TopAppBar(
      backgroundColor = containerColor,
      contentColor = contentColor,
      elevation = 0.dp,
      contentPadding = PaddingValues(
          start = SpacerSize.Large.dp,
          top = SpacerSize.Small.dp,
          end = SpacerSize.Medium.dp,
          bottom = SpacerSize.Small.dp)
    ) {
      navigationIcon?.let {
        it()
        ScSpacer.RowSpacer()
      }
      // weight(1F) gives the title all the width left over after the icon and actions, which
      // pushes the actions to the end edge.
      Box(
        modifier = Modifier.weight(1F),
        contentAlignment = Alignment.TopStart
      ) { title() }
      // The spacer is placed before the actions only when actions are given, so a null slot leaves
      // no trailing gap.
      actions?.let {
        ScSpacer.RowSpacer(SpacerSize.Medium)
        it()
      }
    }
  }
}
