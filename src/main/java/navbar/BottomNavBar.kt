/*
 * Draws the bottom navigation bar with one item per NavBarTab entry, marking an item selected when
 * the current route equals that tab's destination route name. A click launches analytics logging
 * in a composition-bound coroutine and then calls navigateToTab at once, so navigation never waits
 * for logging. Icons, labels and colours come from the tab's resource accessors and AppTheme.
 */
package navbar

import analytics.AnalyticsUseCase
import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import app.navigation.destination.Destination
import app.analytics.events.Events
import kotlinx.coroutines.launch
import org.kodein.di.compose.rememberInstance
import theme.AppTheme

@Composable
fun BottomNavBar(
    currentDestination: NavDestination?,
    navigateToTab: (destination: Destination) -> Unit
) {
    // Resolved from the Kodein container through property delegation and remembered across
    // recompositions.
    val logAnalytics by rememberInstance<AnalyticsUseCase>()
    // This scope is cancelled when the bar leaves composition, which also cancels any analytics
    // call still running.
    val scope = rememberCoroutineScope()
    NavigationBar(
        containerColor = AppTheme.colors.black,
        contentColor = AppTheme.colors.black,
        tonalElevation = 0.dp,
    ) {
        // Items appear in NavBarTab declaration order.
        NavBarTab.entries.forEach { tab ->
            val selected = currentDestination?.route == tab.destination.routeName()
            // Unselected icons and text use white at 38% alpha, while the indicator matches the
            // black container.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    scope.launch {
                        // Each of the three handled tabs sends its own click event.
                        when (tab) {
                            NavBarTab.Home -> {
                                logAnalytics.call(Events.appEvents.clickHomeEvent)
                            }
                            NavBarTab.GeneratorGallery -> {
                                logAnalytics.call(Events.appEvents.clickGeneratorsEvent)
                            }
                            NavBarTab.UserProfile -> {
                                logAnalytics.call(Events.appEvents.clickProfileEvent)
                            }
                        }
                    }
                    navigateToTab(tab.destination)
                },
                icon = {
                    Icon(
                        painter = if (selected) {
                            // The selected state picks between the tab's two drawables, and the
                            // route name doubles as the icon's content description.
                            painterResource(tab.selectedIcon())
                        } else {
                            painterResource(tab.unselectedIcon())
                        },
                        contentDescription = tab.destination.routeName()
                    )
                },
                modifier = Modifier
                    .background(color = AppTheme.colors.black),
                label = {
                    Text(
                        text = stringResource(tab.labelRes())
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = AppTheme.colors.white,
                    selectedTextColor = AppTheme.colors.white,
                    indicatorColor = AppTheme.colors.black,
                    unselectedIconColor = AppTheme.colors.white.copy(alpha = .38f),
                    unselectedTextColor = AppTheme.colors.white.copy(alpha = .38f),
                ),
            )
        }
    }
}
