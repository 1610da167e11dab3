package app.ui.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import topappbar.ScTopAppBar

/**
 * The app's top bar ([ScTopAppBar]) under the name some screens call it by.
 */
@Composable
fun AppTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
) = ScTopAppBar(modifier = modifier, title = title, navigationIcon = navigationIcon, actions = actions)
