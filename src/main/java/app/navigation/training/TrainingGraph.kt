/*
 * Registers the training nested graph on a NavGraphBuilder, starting at the training-home route
 * under the training-flow route, and hands destination setup to TrainingGraphBuilder.
 */
package app.navigation.training

import androidx.navigation.NavGraphBuilder
import app.navigation.util.animatedNavigation
import app.navigation3.ScenarioAppState
import app.training.navigation.TrainingRoutes

fun NavGraphBuilder.addTrainingGraph(appState: ScenarioAppState) {
    animatedNavigation(
        startDestination = TrainingRoutes.getTrainingHome().routeName,
        route = TrainingRoutes.getTrainingFlow().routeName
    ) {
        TrainingGraphBuilder(appState).addDestinations(this)
    }
}
