/*
 * Wraps content in a box that responds to a downward pull by calling onRefresh, and draws a
 * spinner at the top center while isRefreshing is true.
 */
package grid

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import scenario.theme.ScenarioTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullRefreshBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The state remembers the latest isRefreshing and onRefresh, so the indicator follows the
    // caller's flag.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)

    // pullRefresh receives the content's overscroll, and clipToBounds keeps the sliding indicator
    // inside the box.
    Box(modifier.clipToBounds().pullRefresh(pullRefreshState)) {
        content()

        // Drawn after the content, so it sits on top.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.Companion.align(Alignment.Companion.TopCenter),
            contentColor = ScenarioTheme.colors.primary,
        )
    }
}
