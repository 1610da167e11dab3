/*
 * Provides three ready-made composable labels for selection actions: download, add to collections
 * and delete. Each one builds the same row of an icon, a small spacer and body1 text, and only the
 * drawable and the label differ.
 */
package topappbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import resources.R

object SelectionTopAppBarSingletons {
  val downloadButton: @Composable () -> Unit = @Composable {
    // Top alignment lines up the icon and the text by their top edges, so if their heights differ,
    // the extra space falls below the shorter one.
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // A null contentDescription marks the icon as decorative for accessibility, and the text
      // beside it carries the meaning.
      Icon(painterResource(R.drawable.ic_download),
          null)
      ScSpacer.RowSpacer(SpacerSize.Small)
      TextComponents.body1("Download")
    }
  }

  val addToCollectionsButton: @Composable () -> Unit = @Composable {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Icon(painterResource(R.drawable.ic_add_to_collections),
          null)
      ScSpacer.RowSpacer(SpacerSize.Small)
      TextComponents.body1("Add to collections")
    }
  }

  val deleteButton: @Composable () -> Unit = @Composable {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Icon(painterResource(R.drawable.ic_delete),
          null)
      ScSpacer.RowSpacer(SpacerSize.Small)
      TextComponents.body1("Delete")
    }
  }
}
