package app.asset.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import app.ui.text.TextComponents

object LoadingComposables {

  /**
   * Typed as a content lambda taking PaddingValues so it fits slots that supply padding; the
   * column fills the available space inside that padding and centres its children.
   */
  val loadingContent: @Composable ((PaddingValues) -> Unit) = { paddingValues ->
    Column(
      modifier = Modifier.fillMaxSize().padding(paddingValues),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      TextComponents.paragraph1Bold("Loading images...", textAlign = TextAlign.Center)
      ScSpacer.ColumnSpacer()
      // Medium padding on every side adds to the spacer gap below the caption.
      CircularProgressIndicator(
        modifier = Modifier
          .padding(SpacerSize.Medium.dp)
          .align(Alignment.CenterHorizontally)
      )
    }
  }
}
