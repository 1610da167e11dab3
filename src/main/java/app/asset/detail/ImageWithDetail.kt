package app.asset.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import asset.Asset.ImageAsset as Asset
import asset.ImageQuality
import app.ui.modifiers.resolveImageDataForQuality
import coil.compose.AsyncImage
import compose.spacer.SpacerSize
import grid.screenWidth
import l8.buildImageRequest
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import theme.AppTheme
import asset.metadata.Dimensions

/**
 * Panel con el detalle del asset. Solo se renderiza si los datos están completos.
 *
 * @param[asset] Asset a mostrar
 * @param[tags] Tags a mostrar
 * @param[isLoading] true mientras se recarga el asset; muestra indicador en lugar del contenido
 * @param[onTagEdition] Se pasa a la cabecera del detalle
 */
@Composable
private fun showAssetDetail(asset: Asset, tags: List<String>, isLoading: Boolean, modifier: Modifier = Modifier, onTagEdition: () -> Unit) {
    val scrollState = rememberScrollState()

    Column(
        modifier.fillMaxSize().verticalScroll(scrollState).background(color = AppTheme.colors.background)
    ) {
        // Loading takes precedence; with details or properties null the column stays empty.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.padding(SpacerSize.Medium.dp).align(Alignment.CenterHorizontally))
        }
        else if (asset.model != null && asset.parameters != null) {
            DetailHeader(asset, tags, onTagEdition)
            DetailProperties(asset)
        }
    }
}

/**
 * Envuelve [showAssetDetail] con lógica de expansión (panel inferior animado) y desplazamiento vertical de la imagen.
 *
 * @param[asset] Asset a pintar e incluir en el detalle
 * @param[scrollEnabled] true mientras la escala del zoom de la imagen es 1
 * @param[expanded] true = panel visible; false = panel oculto
 * @param[isLoading] Propagado a showAssetDetail (indicador de carga interno)
 * @param[onTagEdition] Propagado a showAssetDetail
 */
@Composable
fun AssetDetailContainer(asset: Asset, scrollEnabled: MutableState<Boolean>, expanded: Boolean, isLoading: Boolean, modifier: Modifier = Modifier, onTagEdition: () -> Unit) {
    val configuration = LocalConfiguration.current
    // Remembered without a key, so later configuration changes do not update this height here.
    val screenHeight = remember { configuration.screenHeightDp.dp }

    // Desplazamiento vertical de la imagen cuando el panel ocupa el 65% inferior de la pantalla
    val imageOffset = remember {
        val dimensions = asset.metadata.dimensions
        val threshold = screenHeight * (1 - 0.65f)
        // An image shorter than the space above the panel needs no shift.
        if (dimensions.height.dp < threshold) Offset(0.0f, 0.0f)
        else Offset(0.0f, -(dimensions.height - threshold.value))
    }

    // Scrolling is enabled only while the image is not zoomed (scale exactly 1.0f); the effect
    // restarts whenever the scale changes.
    val zoomState = rememberZoomState(maxScale = 25.0f)
    LaunchedEffect(key1 = zoomState.scale) {
        scrollEnabled.value = zoomState.scale == 1.0f
    }

    val expandTransition = updateTransition(targetState = expanded, label = "expand_transition")

    // Animates between 0 and imageOffset.y, which is never positive, so expanding moves the image
    // up.
    val detailHeight by expandTransition.animateDp(
        label = "expand_translation"
    ) { expanded ->
        if (expanded) imageOffset.y.dp else 0.dp
    }

    Box(modifier = modifier.fillMaxSize()) {
        AsyncImage(
            model = buildImageRequest(
                asset,
                asset.resolveImageDataForQuality(screenWidth(), ImageQuality.High),
                LocalContext.current
            ),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .graphicsLayer {
                    // Reading the animated value inside graphicsLayer updates only the layer,
                    // not the composition.
                    translationY = detailHeight.toPx()
                }
                .zoomable(zoomState),
            contentScale = ContentScale.Crop
        )

        // The 0.65 height must match the 0.65 used for imageOffset. On entry the panel slides in
        // from twice its own height below.
        AnimatedVisibility(
            visible = expanded,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(screenHeight * 0.65f),
            enter = fadeIn() + slideInVertically(initialOffsetY = { it * 2 }),
            exit = fadeOut() + slideOutVertically()
        ) {
            showAssetDetail(asset, asset.tags, isLoading, onTagEdition = onTagEdition )
        }
    }
}
