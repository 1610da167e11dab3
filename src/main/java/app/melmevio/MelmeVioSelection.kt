/*
 * Shows a two-column grid of categories read from the view model's gallery store. Taps, back
 * presses, pull-to-refresh and load-more requests are sent to that store as actions, and the
 * store's state feeds the grid and the refresh indicator. Navigation runs on a separate path: the
 * screen watches the view model's own state and calls onBack or goToSubCategorySelection when that
 * state matches. Sending an action never leaves the screen by itself; leaving waits for the view
 * model state to reach one of those values.
 */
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
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.assets.viewmodel.AssetsViewModel
import button.AppIconButtons
import app.ui.card.ClickableAssetCard
import grid.PullRefreshBox
import app.model.ClassCategory
import app.ui.modifiers.HandleReloadWhenScrollingDown
import app.navigation4.Screen
import app.navigation4.SubCategoryScreen
import app.navigation4.TrainingScreen
import resources.R
import spacer.AppSpacer
import theme.AppTheme
import app.ui.topbar.AppTopAppBar
import melmevio.MelmeVioSelectionAction

@Composable
private fun MelmeVioItem(category: ClassCategory, onClick: () -> Unit) {
    ClickableAssetCard(
        iconRes  = category.toIconRes(),
        text     = category.name,
        // the name opens it as the icon does
        modifier = Modifier.clickable(onClick = onClick),
        onClick = onClick,
    )
}

@Composable
fun MelmeVioSelection(
    flowController: AssetsViewModel,
    goToSubCategorySelection: () -> Unit,
    onBack: () -> Unit,
) {
    LaunchedEffect(flowController) { "$flowController" }

    // It is remembered without a key, so the store read on first composition stays in use across
    // recompositions.
    val controller = remember { flowController.galleryStore }
    // The store state is collected only while the lifecycle is at least started, and each new
    // value recomposes the grid and the refresh indicator.
    val state by controller.state.collectAsStateWithLifecycle()

    val onLoadMore = { controller.sendIntent(MelmeVioSelectionAction.LoadMore) }
    // System back is turned into the same NavigateUp action as the top bar arrow, so both go
    // through the store instead of popping the screen directly.
    BackHandler { controller.sendIntent(MelmeVioSelectionAction.Navigation.NavigateUp) }

    val gridState = rememberLazyGridState()
    // The reload handler gets the same gridState the grid uses, so it watches the grid that is
    // actually shown.
    HandleReloadWhenScrollingDown(gridState, onLoadMore)

    Scaffold(
        modifier = Modifier.fillMaxSize().background(AppTheme.colors.background),
        topBar = {
            MelmeVioTopAppBar(
                onBack = { controller.sendIntent(MelmeVioSelectionAction.Navigation.NavigateUp) }
            )
        },
        floatingActionButton = {},
        floatingActionButtonPosition = FabPosition.Center,
    ) { paddingValues ->

        Column(
            modifier = Modifier.background(AppTheme.colors.background).fillMaxSize().padding(paddingValues)
        ) {

            AppSpacer.Divider()

            // The refresh indicator follows state.loading, so it stays visible until the
            // controller clears that flag.
            PullRefreshBox(
                state.loading,
                { controller.sendIntent(MelmeVioSelectionAction.Refresh) },
                Modifier.fillMaxSize(),
            ) {

                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    state = gridState,
                ) {
                    // Each category becomes one card; with two fixed columns, five categories fill
                    // three rows and the last row holds one card.
                    items(state.categories) { category ->
                        MelmeVioItem(
                            category = category,
                            onClick = {
                                controller.sendIntent(MelmeVioSelectionAction.SelectCategory(category))
                            },
                        )
                    }
                }
            }
        }
    }

    val navigationState by flowController.state.collectAsStateWithLifecycle()
    // The effect runs on first composition and again only when navigationState changes, so a value
    // already present on entry triggers navigation at once.
    LaunchedEffect(navigationState) {
        when (navigationState) {
            // Both the training screen and a back command leave this screen through the caller's
            // onBack.
            TrainingScreen, Screen.NavigationCommand.BackCommand -> {
                onBack()
            }

            // Any state not matched here is ignored, so the screen stays put.
            SubCategoryScreen -> {
                goToSubCategorySelection()
            }

            else -> Unit
        }
    }
}

@Composable
private fun MelmeVioTopAppBar(onBack: () -> Unit) {
    // The arrow only calls the given onBack, which this screen wires to the NavigateUp action.
    AppTopAppBar(
        title = { Text(text = stringResource(R.string.trainer_ai_title)) },
        navigationIcon = {
            AppIconButtons.tertiary(
                painterResource(R.drawable.ic_arrow_back),
                onClick = onBack,
            )
        },
    )
}
