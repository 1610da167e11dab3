/*
 * Draws a square, tappable image slot that opens the system photo picker limited to images and
 * passes the chosen Uri to setImage. What it draws depends on model.parameters.image: an add-image
 * icon and label when there is none, otherwise the image loaded through Coil and cropped to fill.
 * The picked image appears only after the caller's model carries it.
 */
package app.generation.img2img

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import asset.ImageQuality
import coil.compose.AsyncImage
import dimens.Spacers
import dimens.Spacing
import dimens.iconSize
import display.rememberDisplaySize
import images.resolveImageDataForQuality
import img2img.Img2ImgModel
import ui.labels.Prompts
import resources.R
import app.ui.text.TextComponents
import theme.AppTheme

/**
 * Stateless apart from the remembered launcher and interaction source. The model is read-only
 * here.
 */
@Composable
fun imagePicking(model: Img2ImgModel, setImage: (Uri) -> Unit){
    // If the user cancels the picker the result is null, and the let drops it, so setImage only
    // ever receives a real Uri.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            uri?.let { setImage(it) }
        }
    )
    // A remembered interaction source with a null indication makes the whole slot clickable
    // without a ripple. aspectRatio(1f) sets height equal to width, so a 360dp-wide slot is 360dp
    // tall. clip comes before background so the surface colour follows the theme's medium shape.
    Box(modifier = Modifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {
                launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        )
        .fillMaxWidth()
        .aspectRatio(1f)
        .clip(AppTheme.shapes.medium)
        .background(AppTheme.colors.surface)
        .border(Spacing.Nano.size, AppTheme.colors.outline)){
        // Binding the image to a local val lets the else branch use it as non-null.
        when (val image = model.parameters.image) {
            null -> {
            // Fills the square and centres the placeholder both ways.
            Column(Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally){
                Icon(
                    painter = painterResource(R.drawable.ic_add_image),
                    contentDescription = null,
                    tint = AppTheme.colors.onSurfaceVariant,
                    modifier = Modifier.size(Spacing.iconSize)
                )
                // Adds a gap between the icon and the label.
                Spacers.Vertical(Spacing.XXLarge)
                TextComponents.body1(Prompts.generation.imageToImage.addImage)
            }
            }

            else -> {
                // resolveImageDataForQuality picks image data for the current display size at high
                // quality. Crop scales the image to cover the square and trims the overflow, so a
                // 4:3 picture loses its sides.
                AsyncImage(
                    model = image.resolveImageDataForQuality(rememberDisplaySize(), ImageQuality.High),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        
    }
}
