/*
 * Drives ScenarioAppState's navigateSingleTop and navigateBack on a real NavHostController whose
 * graph nests the training home and two selection screens in a nested graph, behind a start
 * screen. enterFlow pushes all three training screens in order, opening the home with a model id
 * that contains a slash. The tests then check where each call leaves the back stack.
 */
package app.navigation

import android.app.Application
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.di.navigation.parentRoute
import app.model.ModelId
import app.navigation.util.animatedNavigation
import app.navigation3.ScenarioAppState
import app.training.navigation.TrainingHomeRoute
import app.training.navigation.TrainingRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScenarioAppStateTest {

    // The training flow as TrainingGraph nests it, behind a start screen.
    private val appState = NavHostController(ApplicationProvider.getApplicationContext()).run {
        // The navigator must be registered before the graph that uses composable destinations is
        // assigned.
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "start") {
            composable("start") {}
            // The nested graph starts at the training home, and its own route is the training
            // flow's; that is the parent route the first test reads and the target of the second
            // test.
            animatedNavigation(TrainingRoutes.getTrainingHome().routeName, TrainingRoutes.getTrainingFlow().routeName) {
                composable(TrainingRoutes.getTrainingHome().route, arguments = TrainingRoutes.getTrainingHome().arguments) {}
                composable(TrainingRoutes.getMelmeVioSelection().route) {}
                composable(TrainingRoutes.getFenriLixSelection().route) {}
            }
        }
        // The test drives the controller only through this wrapper.
        ScenarioAppState(this)
    }

    private val currentRoute get() = appState.currentDestination?.route

    private fun enterFlow() {
        // The slash in the model id also checks that the argument survives into the entry read
        // back later.
        appState.navigate(TrainingHomeRoute.TrainingHomeKey(modelId = "m/1"))
        appState.navigate(TrainingRoutes.getMelmeVioSelection())
        appState.navigate(TrainingRoutes.getFenriLixSelection())
    }

    @Test
    fun navigateSingleTopWithoutClearingStopsOnTheRouteItself() {
        enterFlow()
        // The entry's parent route confirms that the three screens sit inside the nested flow
        // graph.
        assertEquals("training_flow", appState.navController.currentBackStackEntry!!.parentRoute())
        appState.navigateSingleTop(route = TrainingHomeRoute, clearBackStack = false)
        assertEquals(TrainingHomeRoute.routeName, currentRoute)
        // m/1 coming back shows that the home entry reached is the one enterFlow pushed with its
        // argument.
        val key = TrainingHomeRoute.TrainingHomeKey(appState.navController.currentBackStackEntry!!)
        assertEquals(ModelId("m/1"), key.modelId)
    }

    @Test
    fun navigateSingleTopClearsTheRouteAndNavigateBackPopsOneEntry() {
        enterFlow()
        // One pop goes from the second selection screen back to the first.
        appState.navigateBack()
        assertEquals("melmeVioSelection", currentRoute)
        // With the default clearing, navigating to the flow's own route clears the flow and ends
        // on start.
        appState.navigateSingleTop(route = TrainingRoutes.getTrainingFlow())
        assertEquals("start", currentRoute)
    }
}
