/*
 * Adds modifier shortcuts: padding taken from a SpacerSize, and one id applied as content
 * description, test tag and layout id.
 */
package app.ui.modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import compose.spacer.SpacerSize

fun Modifier.withScSpacing(scSpacing: SpacerSize): Modifier = padding(scSpacing.dp)

/**
 * mergeDescendants = false keeps the children's semantics separate from this node.
 */
fun Modifier.withSemanticId(id: String): Modifier = semantics(mergeDescendants = false) {
    contentDescription = id
    testTag = id
}.layoutId(id)
