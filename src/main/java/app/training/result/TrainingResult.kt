/*
 * Shows the progress of a generator training job. TrainingResult collects two states: the asset
 * store's TrainingModel and the view model's navigation command. A spinner shows for Empty, and
 * the blurred header and image grid show for Data. Back presses and the Close button do not leave
 * directly; both send CloseAction to the store, and onExit runs only once the navigation state
 * becomes a Back or Exit command. The header's progress row compares the current TrainingStatus
 * with four fixed steps to decide colours and which icon spins.
 */
package app.training.result

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Pending
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.School
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.button.ScButtons
import app.assets.viewmodel.AssetsViewModel
import app.navigation4.Screen
import app.theme.AppTheme
import app.training4.CloseAction
import app.training4.TrainingModel
import app.training4.TrainingStatus
import app.ui.text.TextComponents
import coil.compose.AsyncImage
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import compose.spacer.progressPadding
import compose.spacer.stepIconSize
import grid.SimpleGrid
import grid.state.GridStyle
import imagegrid.ImageGridState

/**
 * The header takes 0.4 and the grid 0.6 of the column's remaining height, so the grid always gets
 * the larger share whatever the content.
 */
@Composable
fun ColumnScope.GeneratorResult(data: TrainingModel.Data) {
    Box(
        modifier = Modifier
            .weight(0.4f)
            .fillMaxWidth()
    ) {
        // Uses the first thumbnail of the model class. It is null when the class, its thumbnails
        // or the list's first element is missing, and then no background is drawn.
        HeaderBackground(
            url = data.modelClass?.thumbnails?.firstOrNull()
        )

        HeaderContent(
            name = data.name,
            status = data.status
        )
    }
    // The grid is built from the training images, so an empty list gives an empty lower area
    // rather than the spinner.
    SimpleGrid(
        state = ImageGridState(
            images = data.trainingImages,
            thumbnailSize = GridStyle.Standard,
        ),
        modifier = Modifier
            .weight(0.6f)
            .fillMaxWidth()
    )
}

@Composable
private fun BoxScope.HeaderBackground(url: String?) {
    // Picks the drawing lambda once per composition. A null url yields a no-op, so the header
    // panel sits on the plain column background.
    val background: @Composable (Modifier, ContentScale) -> Unit = if (url == null) {
        { _, _ -> }
    } else {
        { modifier, scale ->
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = modifier,
                contentScale = scale
            )
        }
    }

    // The image fills the width and is cropped, centred and blurred by 10dp, so the text panel on
    // top stays readable.
    background(
        Modifier
            .fillMaxWidth()
            .align(Alignment.Center)
            .blur(10.dp),
        ContentScale.Crop
    )
}

@Composable
private fun BoxScope.HeaderContent(
    name: String?,
    status: TrainingStatus,
) {
    // Padding comes before clip and background, so the rounded, 30% translucent panel is inset
    // from the header edges rather than filling them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center)
            .padding(SpacerSize.Large.dp)
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colors.background.copy(alpha = 0.3f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextComponents.title2("Generator in training")
        ScSpacer.ColumnSpacer()

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextComponents.body2("Doing some magic")
            Icon(
                imageVector = Icons.Outlined.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.padding(start = SpacerSize.Small.dp),
                tint = AppTheme.colors.onBackground
            )
        }
        ScSpacer.ColumnSpacer()

        // The name and its spacer appear only for a non-null name. The unconditional spacer below
        // means a missing name leaves one spacer less, not a blank line.
        if (name != null) {
            TextComponents.title4(name)
            ScSpacer.ColumnSpacer()
        }
        ScSpacer.ColumnSpacer()

        TrainingProgression(status = status)
        ScSpacer.ColumnSpacer()
    }
}

@Composable
private fun TrainingProgression(status: TrainingStatus) {
    // Each step has weight 1, and each step after the first adds a 0.5-weight connector before
    // itself. The row therefore splits as 1, 0.5+1, 0.5+1, 0.5+1.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SpacerSize.XXSmall.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TrainingStep(
            step = TrainingStatus.Pending,
            current = status,
            icon = Icons.Outlined.Pending,
        )

        TrainingStep(
            step = TrainingStatus.Processing,
            current = status,
            icon = Icons.Outlined.Refresh,
            showLine = true,
        )

        TrainingStep(
            step = TrainingStatus.Training,
            current = status,
            icon = Icons.Outlined.School,
            showLine = true,
        )

        TrainingStep(
            step = TrainingStatus.Finished,
            current = status,
            icon = Icons.Outlined.CheckCircle,
            showLine = true,
        )
    }

    ScSpacer.ColumnSpacer(SpacerSize.XLarge)

    // Any other TrainingStatus value falls to else and shows no message under the steps.
    when (status) {
        TrainingStatus.Pending -> TextComponents.body1("We are queueing your request")
        TrainingStatus.Processing -> TextComponents.body1("We are processing your request")
        TrainingStatus.Training -> TextComponents.body1("Your training is in progress")
        TrainingStatus.Finished -> TextComponents.body1("Your training is now finished and you can start generating images")
        else -> Unit
    }
}

@Composable
fun TrainingResult(
    flowController: AssetsViewModel,
    onExit: () -> Unit,
) {
    // The store is read once on first composition and reused across recompositions.
    val controller = remember { flowController.assetStore }
    val resultState by controller.state.collectAsStateWithLifecycle()

    // A system back press is consumed here and only forwards CloseAction. Leaving the screen waits
    // for the navigation state handled at the end.
    BackHandler {
        controller.sendIntent(CloseAction)
    }

    Scaffold(
        floatingActionButton = {
            ScButtons.Primary(
                text = "Close",
                modifier = Modifier
                    .fillMaxWidth(0.90f),
                onClick = {
                    controller.sendIntent(CloseAction)
                },
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
        content = { padding ->
            Column(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(paddingValues = padding),
            ) {
                // Other TrainingModel states fall to else and leave the column empty under the
                // Close button.
                when (val result = resultState) {
                    is TrainingModel.Data -> GeneratorResult(result)
                    TrainingModel.Empty -> CircularProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(SpacerSize.progressPadding)
                    )
                    else -> Unit
                }
            }
        },
    )

    // This is a second state source, separate from the asset store, and it drives navigation only.
    val currentNavState by flowController.state.collectAsStateWithLifecycle()
    // The effect restarts whenever the navigation state changes. A Back or Exit command calls
    // onExit once per change; an unchanged value does not run it again.
    LaunchedEffect(currentNavState) {
        when (currentNavState) {
            Screen.NavigationCommand.BackCommand,
            Screen.NavigationCommand.ExitCommand,
                -> onExit()

            else -> Unit
        }
    }
}

@Composable
private fun RowScope.TrainingStep(
    step: TrainingStatus,
    current: TrainingStatus,
    icon: ImageVector,
    showLine: Boolean = false,
) {
    // Relies on TrainingStatus ordering. For example, with current = Training, the Pending,
    // Processing and Training steps are primary and Finished stays surface.
    val contains = current >= step
    val isCurrent = current == step
    val backgroundColor = if (contains) AppTheme.colors.primary else AppTheme.colors.surface
    // Every step creates its own infinite transition, although only the current unfinished step
    // applies it.
    val infiniteTransition = rememberInfiniteTransition()
    // Each cycle holds at 0 for 3000 ms, then turns 0 to 360 degrees linearly over 2000 ms and
    // restarts. The icon therefore pauses for three seconds between full turns.
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                delayMillis = 3000,
                easing = LinearEasing
            )
        )
    )

    // Connector line leading to this step
    if (showLine) {
        // The connector shares the step's colour, so the line into a reached step turns primary
        // together with its circle.
        Spacer(
            modifier = Modifier
                .height(SpacerSize.XSmall.dp)
                .weight(0.5f)
                .background(backgroundColor)
        )
    }

    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(SpacerSize.stepIconSize)
                .clip(CircleShape)
                .background(backgroundColor)
        ) {
            // The animated angle is read inside the graphicsLayer block. Each frame then only
            // updates the layer instead of recomposing the step.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .graphicsLayer {
                        // Only the running step spins
                        if (isCurrent && step != TrainingStatus.Finished) {
                            // Finished is excluded, so a completed job shows a still check icon
                            // even though it is the current step.
                            rotationZ = progress
                        }
                    },
                tint = AppTheme.colors.onBackground
            )
        }
    }
}
