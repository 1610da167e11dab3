package app.navigation.training

import androidx.navigation.NavGraphBuilder
import app.navigation.util.animatedNavigation
import app.navigation3.ScenarioAppState
import app.training.navigation.TrainingRoutes

/**
 * A fresh builder is made for each graph build, and all its destinations navigate through this
 * appState.
 */
fun NavGraphBuilder.trainingGraph(appState: ScenarioAppState) {
    animatedNavigation(
        mainGraphRoute = TrainingRoutes.getTrainingHome().routeName,
        flowGraphRoute = TrainingRoutes.getTrainingFlow().routeName
    ) {
        TrainingGraphBuilder(appState).addDestinations(this)
    }
}
