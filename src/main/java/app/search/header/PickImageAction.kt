/*
 * Wraps a photo-picker launcher as a no-argument function for use as a click handler, and each
 * call opens the picker limited to images.
 */
package app.search.header

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

internal class PickImageAction(
  private val launcher:
    ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) : () -> Unit {
  override operator fun invoke() {
    launcher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
  }
}
