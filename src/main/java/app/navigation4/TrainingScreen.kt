package app.navigation4

/**
 * Экран со списком тренировок
 */
data object TrainingScreen : Screen {

    /**
     * Overrides the data object default, which would print TrainingScreen.
     */
    override fun toString() = "Training"
}
