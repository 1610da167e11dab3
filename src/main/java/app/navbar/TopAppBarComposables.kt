/*
 * Provides three composable lambdas. Each draws a row holding an icon, a small spacer and a body1
 * text label. Each lambda is stored in a val, so every caller gets the same instance instead of a
 * new one.
 */
package app.navbar

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import icons.R

object TopAppBarComposables {
    val addToCollectionsLambda: @Composable () -> Unit = {
        Row {
            // The content description is null, so accessibility services rely on the text label
            // next to the icon.
            Icon(painterResource(R.drawable.add_to_collections), contentDescription = null)
            // The Small spacer gives the same gap between icon and label in all three rows.
            ScSpacer.RowSpacer(SpacerSize.Small)
            TextComponents.body1("Add to collections")
        }
    }

    val refineLambda: @Composable () -> Unit = {
        Row {
            Icon(painterResource(R.drawable.refine), contentDescription = null)
            ScSpacer.RowSpacer(SpacerSize.Small)
            TextComponents.body1("Img2Img refine")
        }
    }

    val restartGenerationLambda: @Composable () -> Unit = {
        Row {
            Icon(painterResource(R.drawable.restart_generation), contentDescription = null)
            ScSpacer.RowSpacer(SpacerSize.Small)
            TextComponents.body1("Restart generation")
        }
    }
}
