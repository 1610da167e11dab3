/*
 * Lays out a shared authentication screen as a padded, scrollable column inside a Scaffold. The
 * column stacks a logo, a welcome title, the caller's content slot and a secondary Close button.
 * Callers supply only the middle section and the close action. Vertical spacing comes from
 * SpacerSize values.
 */
package app.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.button.ScButtons
import app.resources.R
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import compose.spacer.sectionGap

@Composable
fun AuthSkeleton(onCloseCtaClick: () -> Unit, content: @Composable () -> Unit) {
    // The scaffold's inner padding is not applied; the column uses its own padding.
    Scaffold {
        // Padding comes before verticalScroll, so the XLarge inset stays fixed around the scroll
        // viewport instead of scrolling away with the content.
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(SpacerSize.XLarge.dp)
            .verticalScroll(rememberScrollState())
        Column(
            modifier = contentModifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.logo_secondary),
                contentDescription = "logo_secondary",
                modifier = Modifier.size(120.dp),
            )
            Spacer(modifier = Modifier.height(SpacerSize.sectionGap))
            TextComponents.title1(text = "Welcome to Brightmoor \uD83E\uDD17")
            Spacer(modifier = Modifier.height(SpacerSize.sectionGap))
            // The slot runs between the title and the Close button, so whatever it emits becomes
            // children of this Column and takes its centered horizontal alignment.
            content()
            ScSpacer.ColumnSpacer(size = SpacerSize.XLarge)
            // The wrapping lambda calls onCloseCtaClick again on every click.
            ScButtons.Secondary(
                text = "Close",
                onClick = { onCloseCtaClick() },
            )
        }
    }
}
