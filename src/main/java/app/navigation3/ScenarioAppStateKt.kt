/*
 * Gives composables one ScenarioAppState per NavHostController, rebuilding it only when a
 * different controller is passed.
 */
package app.navigation3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

@Composable
fun rememberScenarioAppState(navController: NavHostController): ScenarioAppState =
    remember(navController) {
        ScenarioAppState(navController)
    }
