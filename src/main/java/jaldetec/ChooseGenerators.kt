/*
 * Renders a screen for picking a generator: a top bar with a close icon, a row of tabs built from
 * ModelTab, and a two-column grid of the current tab's models. JaldeTecRoute places
 * SelectGenerator in a Scaffold. SelectGenerator reads tab, models and state from JaldeTecModel
 * and passes them to GeneratorGrid. GeneratorGrid adds pull-to-refresh and one grid state per tab,
 * then hands the current tab's list to Picker. User actions only travel upward through the
 * callbacks, so a tab switch or a selection appears on screen only after the caller supplies a new
 * JaldeTecModel.
 */
package jaldetec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import button.Buttons
import button.IconButtons
import app.ui.card.ClickableAssetCard
import app.generator.choose.JaldeTecModel
import app.model.Model
import grid.PullRefreshBox
import imagegrid.UiState
import paging.LoadMoreEffect
import spacer.Spacers
import compose.spacer.SpacerSize
import generator.ModelTab
import app.ui.text.TextComponents
import theme.AppTheme
import topappbar.ScTopAppBar

/**
 * Entry composable: onClose is wired to the close icon in the top bar, and every other callback is
 * passed down to SelectGenerator unchanged.
 */
@Composable
fun JaldeTecRoute(
    model: JaldeTecModel,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onSelect: (Model) -> Unit,
    onSwitchTab: (ModelTab) -> Unit,
    onClose: () -> Unit,
) {
    Scaffold(
        topBar = {
            ScTopAppBar(
                title = { Text("Choose a generator") },
                navigationIcon = {
                    IconButtons.primary(
                        painterResource(R.drawable.ic_close),
                        onClick = onClose
                    )
                },
            )
        },
        content = { paddingValues ->
            SelectGenerator(
                paddingValues,
                model,
                onRefresh,
                onLoadMore,
                onSelect,
                onSwitchTab
            )
        }
    )
}

@Composable
private fun GeneratorGrid(
    tab: ModelTab,
    models: Map<ModelTab, List<Model>>,
    state: UiState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onSelect: (Model) -> Unit,
) {
    PullRefreshBox(
        isRefreshing = state == UiState.Refreshing,
        onRefresh = { onRefresh() }
    ) {
        val tabs = models.keys
        // One grid state per tab, each one asking for more items when scrolled far enough
        val lazyGridStates = tabs.associateWith {
            val lazyGridState = rememberLazyGridState()
            LoadMoreEffect(lazyGridState) { onLoadMore() }
            lazyGridState
        }

        // A tab that is missing from models gets an empty list, which Picker shows as the
        // empty-state message unless state is Loading.
        val modelList = models.getOrDefault(tab, emptyList())

        Picker(
            tab = tab,
            items = modelList,
            loading = state == UiState.Loading,
            state = lazyGridStates.getOrDefault(tab, rememberLazyGridState()),
            onSelect = onSelect,
            onRetry = { onRefresh() }
        )
    }
}

@Composable
private fun Picker(
    tab: ModelTab,
    items: List<Model>,
    loading: Boolean,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    onSelect: (Model) -> Unit,
    onRetry: () -> Unit,
) {
    // The message appears only when there are no items and nothing is loading. While loading with
    // no items, the grid branch runs instead and shows just the header and the trailing spacer.
    if (items.isEmpty() && !loading) {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // PRIVATE shows only text. SIGNATURE and SANDBOX also get a Retry button that calls
            // onRefresh. Any other tab leaves the centered column blank.
            when (tab) {
                ModelTab.PRIVATE -> TextComponents.body1("You haven't trained private generators yet.\nTake a look at our amazing public generators.")
                ModelTab.SIGNATURE,
                ModelTab.SANDBOX,
                -> {
                    TextComponents.body1("We were not able to retrieve public generators.\nPlease try again.")
                    Spacers.ColumnSpacer()
                    Buttons.Tertiary(
                        text = "Retry",
                        modifier = Modifier.width(200.dp),
                        onClick = onRetry
                    )
                }

                else -> Unit
            }
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier.fillMaxSize(),
            state = state
        ) {
            // The header item spans both columns. tab.header is read a second time below, and that
            // read is not narrowed by this check, so the ?: "" fallback is there to satisfy the
            // type.
            if (tab.header != null) {
                item(
                    span = { GridItemSpan(2) },
                    content = {
                        TextComponents.body1(
                            text = tab.header ?: "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = SpacerSize.Medium.dp,
                                    top = SpacerSize.Medium.dp,
                                    end = SpacerSize.Medium.dp,
                                    bottom = 0.dp
                                ),
                            color = AppTheme.colors.onBackground
                        )
                    }
                )
            }
            // Each card passes its own model to onSelect.
            items(items) { model ->
                ClickableAssetCard(
                    model.thumbnail,
                    model.name
                ) { onSelect(model) }
            }
            // A full-width spacer after the cards adds space below the last row.
            item(
                span = { GridItemSpan(2) },
                content = {
                    Spacers.ColumnSpacer()
                }
            )
        }
    }
}

@Composable
private fun SelectGenerator(
    paddingValues: PaddingValues,
    model: JaldeTecModel,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onSelect: (Model) -> Unit,
    onSwitchTab: (ModelTab) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
    ) {
        // The ordinal matches each tab's position in the ModelTab.values() loop below, so the
        // indicator and each Tab's selected flag point at the same tab.
        val selectedTabIndex = model.tab.ordinal
        TabRow(
            selectedTabIndex = selectedTabIndex,
            backgroundColor = AppTheme.colors.background,
            contentColor = AppTheme.colors.onBackground,
        ) {
            ModelTab.values().forEach { tab ->
                Tab(
                    selected = model.tab == tab,
                    onClick = { onSwitchTab(tab) },
                    text = {
                        Text(tab.title)
                    },
                    selectedContentColor = AppTheme.colors.onBackground,
                    unselectedContentColor = AppTheme.colors.onBackground.copy(alpha = 0.5f)
                )
            }
        }
        // The whole models map is passed, not only the current tab's list, so GeneratorGrid can
        // build a grid state for every tab.
        GeneratorGrid(
            model.tab,
            model.models,
            model.state,
            onRefresh,
            onLoadMore,
            onSelect
        )

    }
}
