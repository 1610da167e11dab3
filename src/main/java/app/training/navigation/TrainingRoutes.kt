/*
 * Keeps the training graph's destinations in private fields and exposes each one through a getter.
 * Most are anonymous objects with a fixed route name. The home destination reuses
 * TrainingHomeRoute instead.
 */
package app.training.navigation

import app.navigation.destination.Destination

/**
 * The routes are read through the get functions, as the training graph calls them.
 */
object TrainingRoutes {
    private val trainingFlow: Destination = object : Destination {
        override val routeName = "training_flow"
    }

    /**
     * Unlike the fixed routes around it, this route pattern carries a nullable modelId argument.
     */
    private val trainingHome: Destination = TrainingHomeRoute

    private val melmeVioSelection: Destination = object : Destination {
        override val routeName = "melmeVioSelection"
    }

    private val fenriLixSelection: Destination = object : Destination {
        override val routeName = "fenriLixSelection"
    }

    private val trainingResult: Destination = object : Destination {
        override val routeName = "trainingResult"
    }

    fun getTrainingFlow(): Destination = trainingFlow
    fun getTrainingHome(): Destination = trainingHome
    fun getMelmeVioSelection(): Destination = melmeVioSelection
    fun getFenriLixSelection(): Destination = fenriLixSelection
    fun getTrainingResult(): Destination = trainingResult
}
