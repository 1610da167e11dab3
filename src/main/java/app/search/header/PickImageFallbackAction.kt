/*
 * Behaves exactly like PickImageAction: each call opens the photo picker limited to images through
 * the given launcher, which receives the result.
 */
package app.search.header

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

internal class PickImageFallbackAction(
  private val launcher:
    ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) : () -> Unit {
  override operator fun invoke() {
    launcher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
  }
}
