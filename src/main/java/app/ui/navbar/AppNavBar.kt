package app.ui.navbar

import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination
import app.navigation.destination.Destination
import navbar.BottomNavBar

/**
 * The bottom navigation bar as the tabs scaffold calls it: [currentRoute] marks the selected tab
 * and [onRouteSelected] opens a tab's destination.
 */
@Composable
fun AppNavBar(
    currentRoute: NavDestination?,
    onRouteSelected: (Destination) -> Unit,
) = BottomNavBar(currentDestination = currentRoute, navigateToTab = onRouteSelected)
