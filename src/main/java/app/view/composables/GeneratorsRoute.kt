package app.view.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R
import app.button.ButtonShape
import app.button.ScButtons
import app.button.ScIconButtons
import app.button.ScIconButtonsSizes
import app.domain.enums.ModelStatus
import app.model.Model
import app.model.ModelId
import app.navigation3.AppState
import app.tabs.TabsScaffold
import app.ui.card.ClickableAssetCard
import app.ui.modifiers.HandleReloadWhenScrollingDown
import app.ui.text.TextComponents
import app.viewstate.Guest
import app.viewstate.ModelGridState
import app.viewstate.ResultsViewState.Empty
import app.viewstate.ResultsViewState.Error
import app.viewstate.ResultsViewState.Grid
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import grid.PullRefreshBox
import imagegrid.UiState
import topappbar.ScTopAppBar

/**
 * The generator tab's top bar with no title.
 */
@Composable
fun showGeneratorTopAppBar() = ScTopAppBar()

/**
 * The signed-in generators tab: the team's private generators in a grid that refreshes when pulled
 * and loads the next page when scrolled to its end. A trained generator opens the generation, any
 * other (a draft, one in training or one that failed) opens its training; the add button opens a
 * new training, with no generator yet.
 */
@Composable
fun GeneratorsRoute(
    appState: AppState,
    uiState: ModelGridState,
    navigateToTraining: (modelId: ModelId?) -> Unit,
    navigateToImageGeneration: (modelId: ModelId) -> Unit,
    silentlyRefresh: () -> Unit,
    refresh: () -> Unit,
    loadMore: () -> Unit,
) {
    // Each time the tab is shown the list is brought up to date without a loading state, so a
    // generator trained meanwhile shows as trained.
    LaunchedEffect(Unit) { silentlyRefresh() }

    val open = { model: Model ->
        if (model.status == ModelStatus.TRAINED) navigateToImageGeneration(model.id) else navigateToTraining(model.id)
    }
    val refreshing = when (uiState) {
        is Grid -> uiState.state == UiState.Refreshing
        is Empty -> uiState.isLoading
        is Error -> uiState.isLoading
        Guest -> false
    }

    TabsScaffold(
        appState = appState,
        topBar = { ScTopAppBar(title = GeneratorsComposables.generatorsScreen) },
        floatingActionButton = { AddButton { navigateToTraining(null) } },
    ) { padding ->
        PullRefreshBox(refreshing, refresh, Modifier.padding(padding).fillMaxSize()) {
            when (uiState) {
                is Grid -> GeneratorGrid(uiState.modelList, loadMore, open)
                is Empty -> GeneratorsMessage("You haven't trained any generator yet.")
                is Error -> GeneratorsMessage(uiState.message) {
                    ScButtons.Secondary(text = "Try again", onClick = refresh)
                }
                Guest -> Unit
            }
        }
    }
}

@Composable
private fun GeneratorGrid(models: List<Model>, loadMore: () -> Unit, open: (Model) -> Unit) {
    val gridState = rememberLazyGridState()
    // Reaching the end of the grid asks for the next page.
    HandleReloadWhenScrollingDown(gridState, loadMore)
    LazyVerticalGrid(columns = GridCells.Fixed(2), state = gridState, modifier = Modifier.fillMaxSize()) {
        items(models, key = { it.id.value }) { model ->
            // A draft shows its first training image until the model has a thumbnail of its own. The
            // whole card opens it: a draft with no image has no image to tap.
            ClickableAssetCard(
                asset = model.thumbnail ?: model.trainingImages.firstOrNull(),
                text = model.name,
                modifier = Modifier.clickable { open(model) },
                onClick = { open(model) },
            )
        }
    }
}

/**
 * A centred message; the column scrolls so that a pull still refreshes.
 */
@Composable
private fun GeneratorsMessage(text: String, action: @Composable () -> Unit = {}) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(SpacerSize.Large.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComponents.body1(text, maxLines = 3)
        ScSpacer.ColumnSpacer(SpacerSize.Large)
        action()
    }
}

/**
 * The generators tab as a guest sees it: every action leads to sign-in.
 */
@Composable
fun GuestGenerators(
    appState: AppState,
    navigateToAuthentication: () -> Unit,
) {
    TabsScaffold(
        appState = appState,
        topBar = { ScTopAppBar(title = GeneratorsComposables.generatorsScreen) },
        floatingActionButton = { AddButton(navigateToAuthentication) },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            GeneratorsMessage("Sign in to train generators on your own images.") {
                ScButtons.Primary(text = "Sign in", onClick = navigateToAuthentication)
            }
        }
    }
}

@Composable
private fun AddButton(onClick: () -> Unit) = ScIconButtons.primary(
    painterResource(R.drawable.ic_add),
    text = "New generator",
    shape = ButtonShape.CIRCLE,
    size = ScIconButtonsSizes.large(),
    onClick = onClick,
)
