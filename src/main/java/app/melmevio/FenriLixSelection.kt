package app.melmevio

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.assets.viewmodel.AssetsViewModel
import app.fenrilix.SelectionIntent
import app.model.ModelClass
import app.navigation4.CategoryScreen
import app.navigation4.TrainingScreen
import app.ui.card.ClickableAssetCard
import app.ui.modifiers.HandleReloadWhenScrollingDown
import app.ui.topbar.AppTopAppBar
import button.AppIconButtons
import grid.PullRefreshBox
import resources.R
import spacer.AppSpacer
import theme.AppTheme

/**
 * One grid cell per class of the chosen category, shown by its first sample image; the whole cell
 * picks it.
 */
@Composable
private fun FenriLixItem(modelClass: ModelClass, onClick: () -> Unit) {
    ClickableAssetCard(
        imageUrl = modelClass.thumbnails.firstOrNull().orEmpty(),
        text = modelClass.name,
        modifier = Modifier.clickable(onClick = onClick),
        onClick = onClick,
    )
}

/**
 * The classes of the category chosen on the previous screen. Picking one goes back to the
 * training with that class; back returns to the categories. Both go through the controller, and
 * the screen leaves once the flow's screen changes.
 */
@Composable
fun FenriLixSelection(
    viewModel: AssetsViewModel,
    navigateToTrainingResult: () -> Unit,
    navigateToExit: () -> Unit,
) {
    val controller = remember { viewModel.uploadStore }
    val state by controller.state.collectAsStateWithLifecycle()

    BackHandler { controller.sendIntent(SelectionIntent.NavigationIntent.NavigateUp) }

    val gridState = rememberLazyGridState()
    HandleReloadWhenScrollingDown(gridState) { controller.sendIntent(SelectionIntent.LoadMore) }

    Scaffold(
        modifier = Modifier.fillMaxSize().background(AppTheme.colors.background),
        topBar = {
            AppTopAppBar(
                title = SubCategoryComposableSingletons.subCategoryLambda2,
                navigationIcon = {
                    AppIconButtons.tertiary(
                        painterResource(R.drawable.ic_arrow_back),
                        onClick = { controller.sendIntent(SelectionIntent.NavigationIntent.NavigateUp) },
                    )
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier.background(AppTheme.colors.background).fillMaxSize().padding(paddingValues)
        ) {
            AppSpacer.Divider()
            PullRefreshBox(
                state.loading,
                { controller.sendIntent(SelectionIntent.Refresh) },
                Modifier.fillMaxSize(),
            ) {
                LazyVerticalGrid(columns = GridCells.Fixed(2), state = gridState) {
                    items(state.classes) { modelClass ->
                        FenriLixItem(modelClass) {
                            controller.sendIntent(SelectionIntent.SelectSubCategory(modelClass))
                        }
                    }
                }
            }
        }
    }

    val navigationState by viewModel.state.collectAsStateWithLifecycle()
    LaunchedEffect(navigationState) {
        when (navigationState) {
            // A class was picked: back to the training, which now shows it.
            TrainingScreen -> navigateToTrainingResult()
            // Back steps the flow to the categories.
            CategoryScreen -> navigateToExit()
            else -> Unit
        }
    }
}
