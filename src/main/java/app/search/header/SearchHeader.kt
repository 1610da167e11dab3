/*
 * Renders a full-width row with a search field whose trailing slot lets the user pick an image to
 * filter by. The query text lives in the caller's MutableState, and the keyboard's search action
 * sends the current text to onSearch. Picked images go through an activity-result launcher, whose
 * callback passes each chosen URI to uploadAsset. The trailing slot depends on AssetFilter: a
 * thumbnail of the chosen asset, an upload button, or a spinner during upload. A non-null
 * errorMessage is shown under the field and also switches the field into error mode.
 */
package app.search.header

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import app.core.RunMode
import app.core.outlinedTextField
import app.search.AssetFilter
import asset.ImageQuality
import button.IconButtons
import coil.compose.AsyncImage
import compose.spacer.SpacerSize
import app.button.ScIconButtonsSizes
import app.ui.modifiers.resolveImageDataForQuality
import grid.screenWidth
import l8.buildImageRequest
import resources.R
import theme.AppTheme
import ui.labels.Prompts

@Composable
fun ColumnScope.SearchHeaderView(
  queryCriteria: MutableState<String>,
  assetCriteria: AssetFilter,
  errorMessage: String?,
  uploadAsset: (Uri?) -> Unit,
  onSearch: (String) -> Unit,
) {
  // The controller can be null, and then hiding the keyboard is skipped through the safe call in
  // the IME handler.
  val keyboardController = LocalSoftwareKeyboardController.current
  // The requester is remembered because the same instance must be attached by the modifier and
  // released by the IME handler across recompositions.
  val focusRequester = remember { FocusRequester() }

  // A null URI means the picker closed without a choice and is dropped, so uploadAsset only ever
  // gets a non-null value even though its type allows null.
  val launcher =
    rememberLauncherForActivityResult(PickVisualMedia()) { uri: Uri? ->
      uri?.let { uploadAsset(it) }
    }

  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(
          start = SpacerSize.Small.dp,
          end = SpacerSize.Small.dp,
          bottom = SpacerSize.Small.dp,
        ),
  ) {
    val value = queryCriteria.value
    // Each keystroke writes straight into the caller's state; a search only runs when the IME
    // action fires.
    val onValueChange: (String) -> Unit = { queryCriteria.value = it }
    val placeholder = Prompts.search().placeholder()
    // Any non-null errorMessage selects ERROR, and null selects NORMAL.
    val runMode = if (errorMessage != null) RunMode.ERROR else RunMode.NORMAL

    // weight(1f) gives the field the row's remaining width, and the requester is attached here so
    // the IME handler can free focus.
    val textModifier =
      Modifier
        .weight(1f)
        .focusRequester(focusRequester)

    // The handler reads queryCriteria.value when the action fires rather than the captured value,
    // so the latest text is searched. It hides the keyboard and frees focus before searching.
    val handleImeAction: KeyboardActionScope.() -> Unit = {
      keyboardController?.hide()
      focusRequester.freeFocus()
      onSearch(queryCriteria.value)
    }
    outlinedTextField(
      value = value,
      placeholder = placeholder,
      onValueChange = onValueChange,
      modifier = textModifier,
      supportingText = errorMessage,
      runMode = runMode,
      keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
      keyboardActions = KeyboardActions(onSearch = handleImeAction),
      trailingIcon = {
        when (assetCriteria) {
          is AssetFilter.ByAsset -> {
            // The image data is sized to the screen width at high quality, because the thumbnail
            // loads whatever this resolves.
            val assetImageData =
              assetCriteria.asset.resolveImageDataForQuality(
                screenWidth(),
                imageQuality = ImageQuality.High,
              )
            // Tapping the thumbnail reopens the picker to replace the asset. indication = null
            // removes the press ripple, and the interaction source is remembered across
            // recompositions.
            AsyncImage(
              model = buildImageRequest(data = assetImageData, context = LocalContext.current),
              contentDescription = null,
              modifier =
                Modifier
                  .padding(end = SpacerSize.Small.dp)
                  .size(SpacerSize.XLarge.dp)
                  .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = PickImageAction(launcher),
                  )
                  .clip(AppTheme.shapes.small),
              contentScale = ContentScale.Crop,
            )
          }
          // With no asset chosen, an upload button opens the same image-only picker.
          AssetFilter.None -> {
            IconButtons.tertiary(
              icon = painterResource(id = R.drawable.ic_upload),
              size = ScIconButtonsSizes.medium(),
              onClick = PickImageFallbackAction(launcher),
            )
          }
          // During an upload the spinner has no click handler, so the picker cannot be opened
          // again until the filter changes state.
          AssetFilter.UploadingAsset -> {
            CircularProgressIndicator(
              modifier =
                Modifier
                  .size(SpacerSize.XLarge.dp)
                  .padding(SpacerSize.Small.dp),
              strokeWidth = SpacerSize.XXSmall.dp,
            )
          }
        }
      },
    )
  }
}
