package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.navigation3.AppState
import app.theme.AppTheme
import app.ui.navbar.AppNavBar

/**
 * A scaffold containing the top bar + nav bar.
 *
 * @param appState The [AppState] holding the current state of the app.
 * @param topBar optional bar for across the top of the screen
 * @param floatingActionButton optional floating action button
 * @param content the contents inside the scaffold
 */
@Composable
internal fun TabsScaffold(
  appState: AppState,
  topBar: @Composable () -> Unit = {},
  floatingActionButton: @Composable () -> Unit = {},
  content: @Composable (PaddingValues) -> Unit,
) {
  // Read once so the bottom bar and the content's inset padding always agree on whether the nav
  // bar is present.
  val showNavBar = appState.isEnabled()

  // Content window insets are zeroed, so the Scaffold adds no system-bar padding itself; any
  // insets the content needs are applied by hand below.
  Scaffold(
    topBar = topBar,
    bottomBar = {
      if (showNavBar) {
        AppNavBar(
          currentRoute = appState.currentDestinationComposable(),
          onRouteSelected = appState::navigateToStart,
        )
      }
    },
    floatingActionButton = floatingActionButton,
    contentWindowInsets = WindowInsets(0, 0, 0, 0),
    content = { innerPadding ->
      Column(
        modifier = Modifier
          .fillMaxSize()
          .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // Apply the navigation bar insets only while the nav bar is shown.
        val navBarInsetModifier = if (showNavBar) {
          // Because the Scaffold ignores insets here, this padding is the only place the
          // navigation bar insets reach the content.
          Modifier.windowInsetsPadding(NavigationBarDefaults.windowInsets)
        } else {
          Modifier
        }
        // The weight lets the Box take all the Column height left over, so the content fills the
        // screen.
        Box(
          modifier = Modifier
            .weight(1f)
            .then(navBarInsetModifier),
          contentAlignment = Alignment.TopStart,
          content = { content(innerPadding) },
        )
      }
    },
  )
}
