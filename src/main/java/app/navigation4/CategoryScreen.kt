package app.navigation4

/**
 * Экран с содержимым категории
 */
data object CategoryScreen : Screen {

    /**
     * Overrides the data object default, which would print CategoryScreen.
     */
    override fun toString() = "Category"
}
