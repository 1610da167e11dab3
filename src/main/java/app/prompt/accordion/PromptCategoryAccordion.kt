/*
 * Renders one collapsible section for a prompt suggestion category: a full-width tappable header
 * with a chevron and, below it, a wrapping set of suggestion chips. The open/closed flag lives
 * only in the public composable, which flips it from the header's click and passes it to
 * AnimatedVisibility to show or hide the chips. Chips never change their own selection. A tap
 * reports the suggestion id to addModifier or removeModifier, chosen by the suggestion's current
 * selected flag, so the caller must update the category for the chip to redraw.
 */
package app.prompt.accordion

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import app.prompt2.PromptSuggestion
import app.prompt2.PromptSuggestionCategory
import app.theme.AppTheme
import app.ui.text.TextComponents
import chip.PromptSuggestionChip
import compose.spacer.SpacerSize
import resources.R

@Composable
fun promptCategoryAccordion(
    category: PromptSuggestionCategory,
    modifier: Modifier = Modifier,
    addModifier: (id: String) -> Unit,
    removeModifier: (id: String) -> Unit
) {
    // Starts collapsed on first composition. The remember has no key, so if a different category
    // is passed at the same call site, the previous open state carries over.
    var isSuggestionAccordionExpanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header only reads the expanded flag; toggling happens in this lambda, so each tap
        // inverts the flag once.
        renderSuggestionHeader(
            title = category.title,
            expanded = isSuggestionAccordionExpanded,
            onClick = { isSuggestionAccordionExpanded = !isSuggestionAccordionExpanded }
        )

        // Chips are composed only while visible or animating out, so closing the section removes
        // them from composition after the exit animation.
        AnimatedVisibility(visible = isSuggestionAccordionExpanded) {
            renderSuggestionRow(
                suggestions = category.suggestions,
                addModifier = addModifier,
                removeModifier = removeModifier
            )
        }
    }
}

@Composable
private fun renderSuggestionHeader(
    title: String,
    expanded: Boolean = false,
    onClick: () -> Unit = { },
) {
    // The chevron is turned upside down while the accordion is open
    val angle: Float = if (expanded) 180f else 0f
    // A remembered source keeps the same interaction state across recompositions. With indication
    // set to null below, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(SpacerSize.Large.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all leftover width, which pushes the chevron to the row's
        // right edge.
        TextComponents.body1(title, modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = R.drawable.ic_chevron),
            contentDescription = null,
            modifier = Modifier.rotate(angle),
            tint = AppTheme.colors.iconTint
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun renderSuggestionRow(
    suggestions: List<PromptSuggestion>,
    addModifier: (id: String) -> Unit,
    removeModifier: (id: String) -> Unit
) {
    // With maxItemsInEachRow set to Int.MAX_VALUE, rows wrap only when the next chip would not fit
    // the width.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacerSize.Large.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // Adds one chip per suggestion, in list order. An empty list shows an empty row.
        suggestions.forEach {
            PromptSuggestionChip(
                selected = it.selected,
                label = it.displayName,
                modifier = Modifier.padding(horizontal = SpacerSize.XXSmall.dp),
                onClick = {
                    if (it.selected) {
                        // A selected suggestion requests removal. For example, an entry with
                        // selected = true calls removeModifier with its id, and the chip stays
                        // selected until the caller supplies updated data.
                        removeModifier.invoke(it.id)
                    } else {
                        // An unselected suggestion asks the caller to add its id.
                        addModifier.invoke(it.id)
                    }
                }
            )
        }
    }
}
