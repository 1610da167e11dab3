/*
 * Shows a full-screen picker where the user chooses a generator model from tabbed lists and then
 * confirms or closes. SwapGeneratorRoute sets up a Scaffold with a close icon and a Confirm
 * button, and SelectGenerator draws a tab row above GeneratorGrid. GeneratorGrid wraps Picker in a
 * pull-to-refresh box and keeps one grid scroll state per tab. Picker shows either an empty-state
 * message or a two-column grid of selectable cards, and scrolls the selected card into view. All
 * displayed state comes from the SwapGeneratorModel passed in, and user actions only go out
 * through callbacks, so the caller must update that model for tab switches and selections to show.
 */
package app.generator.preview

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.button.ScButtons
import app.button.ScButtonsColors
import app.button.ScButtonsSizes
import app.button.ScIconButtons
import app.model.Model
import app.ui.card.SelectableAssetCard
import app.ui.text.TextComponents
import compose.spacer.ScSpacer
import compose.spacer.SpacerSize
import grid.PullRefreshBox
import resources.R
import scenario.theme.ScenarioTheme
import imagegrid.UiState
import paging.LoadMoreEffect
import swap.generator.SwapGeneratorModel
import generator.ModelTab
import topappbar.ScTopAppBar

@Composable
private fun GeneratorGrid(
    selectedTab: ModelTab,
    models: Map<ModelTab, List<Model>>,
    selectedModel: Model?,
    state: UiState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onModelSelected: (Model) -> Unit
) {
    // Only the Refreshing state drives the pull-to-refresh box; Loading is passed to Picker
    // separately, where it holds back the empty-state message.
    val isRefreshing = state == UiState.Refreshing

    PullRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh
    ) {
        // Each key of models gets its own remembered grid state inside key(tab), so a tab's scroll
        // position is kept under that tab's identity when the user switches tabs. LoadMoreEffect
        // is attached to every tab's state, not just the selected tab's.
        val gridStates = models.keys.map { tab ->
            key(tab) {
                val gridState = rememberLazyGridState()
                LoadMoreEffect(gridState, onLoadMore)
                tab to gridState
            }
        }.toMap()

        // A tab with no entry in models is shown as an empty list, so it gets the empty-state
        // message unless loading is set.
        Picker(
            tab = selectedTab,
            models = models[selectedTab] ?: listOf(),
            selectedModel = selectedModel,
            loading = state == UiState.Loading,
            // the fallback state is always remembered so the composition keeps the same structure
            gridState = gridStates.getOrDefault(selectedTab, rememberLazyGridState()),
            onModelSelected = onModelSelected,
            onRetry = onRefresh
        )
    }
}

@Composable
private fun Picker(
    tab: ModelTab,
    models: List<Model>,
    selectedModel: Model?,
    loading: Boolean,
    gridState: LazyGridState,
    modifier: Modifier = Modifier,
    onModelSelected: (Model) -> Unit,
    onRetry: () -> Unit,
) {
    // The message only replaces the grid when there are no models and nothing is loading. While
    // loading with no models, the grid still renders with just its header and trailing spacer.
    if (models.isEmpty() && !loading) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // SIGNATURE and SANDBOX get a Retry button wired to onRetry, which is the refresh
            // callback. PRIVATE only gets text, and any other tab shows an empty centred column.
            when (tab) {
                ModelTab.PRIVATE -> {
                    TextComponents.paragraph1(
                        text = "You haven't trained private generators yet.\nTake a look at our amazing public generators."
                    )
                }
                ModelTab.SIGNATURE, ModelTab.SANDBOX -> {
                    TextComponents.paragraph1(
                        text = "We were not able to retrieve public generators.\nPlease try again."
                    )

                    ScSpacer.ColumnSpacer()

                    app.button.ScButtons.Primary(
                        text = "Retry",
                        modifier = Modifier
                            .width(200.dp),
                        onClick = {
                            onRetry()
                        }
                    )
                }
                else -> {}
            }
        }
    } else {
        // The column count is fixed at two, and the header and trailing spacer use GridItemSpan(2)
        // to fill a whole row. Changing the column count means changing those spans too.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier
                .fillMaxSize()
                .background(ScenarioTheme.colors.background),
            state = gridState
        ) {
            // When a header exists it takes grid index 0 and shifts every model item down by one.
            // The scroll effect below depends on this offset.
            if (tab.header != null) {
                item(span = { GridItemSpan(2) }) {
                    TextComponents.body1(
                        text = tab.header.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = SpacerSize.Medium.dp,
                                top = SpacerSize.Medium.dp,
                                end = SpacerSize.Medium.dp,
                                bottom = 0.dp
                            ),
                        color = ScenarioTheme.colors.onBackground
                    )
                }
            }

            // A card is marked selected when its model equals selectedModel, compared with equals.
            // The click handler reads models[index] from the list captured in this composition.
            items(models.size) { index ->
                val model = models[index]
                SelectableAssetCard(
                    asset = model.thumbnail,
                    text = model.name,
                    selected = selectedModel == model,
                    onClick = {
                        onModelSelected(models[index])
                    }
                )
            }

            // A full-width spacer is always the last grid item, after the final model card.
            item(span = { GridItemSpan(2) }) {
                ScSpacer.ColumnSpacer()
            }
        }
    }

    // The index is recomputed when the models list or the selected model changes. It is -1 when
    // the selected model is not in this tab's list, and the effect below ignores that case.
    val selectedIndex by remember(models, selectedModel) {
        derivedStateOf { models.indexOf(selectedModel) }
    }

    // Restarts only when the selected index changes. It scrolls to the selected model's grid item
    // only when that item is not among the visible grid items.
    LaunchedEffect(selectedIndex) {
        if (selectedIndex >= 0) {
            // The model index is shifted by one when a header item sits in front. For example, a
            // header plus selectedIndex 3 gives grid item 4.
            val itemIndex = selectedIndex + if (tab.header != null) 1 else 0
            // This checks only items the grid currently has laid out, so a card that is partly on
            // screen counts as visible and does not trigger a scroll.
            val isItemHidden = gridState.layoutInfo
                .visibleItemsInfo
                .none { item -> item.index == itemIndex }

            if (isItemHidden) {
                gridState.animateScrollToItem(itemIndex)
            }
        }
    }
}

@Composable
private fun SelectGenerator(
    paddingValues: PaddingValues,
    model: SwapGeneratorModel,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onModelSelected: (Model) -> Unit,
    onSwitchTab: (ModelTab) -> Unit
) {
    // The Scaffold's padding is applied here so the tabs and grid start below the top bar.
    Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        // The selected index is the enum ordinal. This lines up because the tabs below are built
        // from ModelTab.values() in declaration order.
        TabRow(
            selectedTabIndex = model.tab.ordinal,
            containerColor = ScenarioTheme.colors.background,
            contentColor = ScenarioTheme.colors.onBackground
        ) {
            // A tab is drawn for every ModelTab constant, whether or not models holds a list for
            // it. Clicking a tab only calls onSwitchTab and does not change model.tab.
            ModelTab.values().forEach { tab ->
                Tab(
                    selected = model.tab == tab,
                    onClick = { onSwitchTab(tab) },
                    text = { Text(text = tab.title) },
                    selectedContentColor = ScenarioTheme.colors.onBackground,
                    unselectedContentColor = ScenarioTheme.colors.onBackground.copy(alpha = 0.5f)
                )
            }
        }

        GeneratorGrid(
            selectedTab = model.tab,
            models = model.models,
            selectedModel = model.selectedModel,
            state = model.state,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            onModelSelected = onModelSelected
        )
    }
}

/**
 * Holds no state of its own: what is shown comes from model, and every user action is handed to
 * the caller's callbacks.
 */
@Composable
fun SwapGeneratorRoute(
    model: SwapGeneratorModel,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onSelect: (Model) -> Unit,
    onSwitchTab: (ModelTab) -> Unit,
    navigateUp: () -> Unit,
    confirm: () -> Unit,
) {
    // System back calls navigateUp, the same as the close icon, so both ways out behave alike.
    // Confirming is only possible through the top-bar button.
    BackHandler {
        navigateUp()
    }

    // The top bar has an empty title. Its only controls are the close icon on the left and the
    // Confirm text button among the actions.
    Scaffold(
        topBar = {
            ScTopAppBar(
                title = {},
                navigationIcon = {
                    app.button.ScIconButtons.tertiary(
                        icon = painterResource(R.drawable.ic_close),
                        onClick = navigateUp
                    )
                },
                actions = {
                    app.button.ScButtons.Tertiary(
                        text = "Confirm",
                        colors = ScButtonsColors.tertiary(
                            contentColor = ScenarioTheme.colors.primary
                        ),
                        sizes = ScButtonsSizes.medium(
                            textStyle = ScenarioTheme.typography.button
                        ),
                        onClick = confirm
                    )
                }
            )
        }
    ) { paddingValues ->
        SelectGenerator(
            paddingValues = paddingValues,
            model = model,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            onModelSelected = onSelect,
            onSwitchTab = onSwitchTab
        )
    }
}
