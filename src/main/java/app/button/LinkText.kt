/*
 * Renders a line of text built from segments, some of which are underlined links that open a URI
 * when tapped. createAnnotatedString appends each segment and wraps linked ones in a tagged
 * annotation. LinkText shows that string, and on a click it looks up the annotation under the
 * tapped character and passes its value to the platform URI handler.
 */
package app.button

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.ui.modifiers.withSemanticId
import scenario.theme.ScenarioTheme

@Composable
fun LinkText(
    linkTextData: List<LinkTextData>,
    modifier: Modifier = Modifier,
    tag: String = "LinkText",
    color: Color = ScenarioTheme.colors.primary,
    textAlign: TextAlign = TextAlign.Center
) {
  val uriHandler = LocalUriHandler.current
  val annotatedString = createAnnotatedString(linkTextData)

  ClickableText(
      text = annotatedString,
      modifier = modifier.withSemanticId(id = tag),
      style = ScenarioTheme.typography.body.copy(color = color, textAlign = textAlign),
      onClick = { offset: Int ->
        linkTextData
            .filter { it.tag != null && it.annotation != null }
            .distinctBy { it.tag }
            .forEach { data: LinkTextData ->
          if (data.tag != null && data.annotation != null) {
            annotatedString
                .getStringAnnotations(tag = data.tag, start = offset, end = offset)
                .firstOrNull()
                ?.let { annotation -> uriHandler.openUri(annotation.item) }
          }
        }
      },
  )
}

@Composable
private fun createAnnotatedString(list: List<LinkTextData>): AnnotatedString = buildAnnotatedString {
  list.forEach { data ->
    if (data.tag != null && data.annotation != null) {
      pushStringAnnotation(tag = data.tag, annotation = data.annotation)
      withStyle(
          SpanStyle(
              color = ScenarioTheme.colors.link,
              textDecoration = TextDecoration.Underline,
          ),
      ) {
        append(data.text)
      }
      // Ending the annotation here keeps later segments from becoming clickable.
      pop()
    } else {
      append(data.text)
    }
  }
}
