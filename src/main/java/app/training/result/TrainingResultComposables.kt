/*
 * Provides fixed composable lambdas for a training result screen. One draws the icon image with a
 * modifier and scale chosen by the caller. The other centers a GeneratorResult built from a sample
 * finished model that has no training images.
 */
package app.training.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.model.ModelId
import app.snackbar.SnackbarImages
import app.training4.TrainingModel
import app.training4.TrainingStatus

internal object TrainingResultComposables {
  /**
   * A null contentDescription lets accessibility services treat the image as decorative.
   */
  val imageLambda: @Composable (imageModifier: Modifier, imageScale: ContentScale) -> Unit =
      { modifier, scale ->
        Image(
            painter = painterResource(id = SnackbarImages.ICON),
            contentDescription = null,
            modifier = modifier,
            contentScale = scale,
        )
      }

  val titleLambda: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The data is constant, so every invocation shows the same name, zero images and Finished
      // status.
      GeneratorResult(
          data =
              TrainingModel.Data(
                  id = ModelId.empty,
                  name = "Cat Generator",
                  modelClass = null,
                  trainingImages = listOf(),
                  trainingImagesNumber = 0,
                  status = TrainingStatus.Finished,
              ),
      )
    }
  }
}
