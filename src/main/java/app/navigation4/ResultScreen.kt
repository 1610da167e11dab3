package app.navigation4

/**
 * Экран с итогом
 */
data object ResultScreen : Screen {

    /**
     * Overrides the data object default, which would print ResultScreen.
     */
    override fun toString() = "Result"
}
