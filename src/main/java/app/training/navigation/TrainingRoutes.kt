package app.training.navigation

import app.navigation.destination.Destination

object TrainingRoutes {
    val trainingFlow: Destination = object : Destination {
        override val routeName = "training_flow"
    }

    /**
     * Unlike the other routes, this one holds a {modelId} placeholder; TrainingHomeKey builds the
     * filled-in route.
     */
    val trainingHome: Destination = TrainingHomeRoute

    val melmeVioSelection: Destination = object : Destination {
        override val routeName = "melmeVioSelection"
    }

    val fenriLixSelection: Destination = object : Destination {
        override val routeName = "fenriLixSelection"
    }

    val trainingResult: Destination = object : Destination {
        override val routeName = "trainingResult"
    }
}
