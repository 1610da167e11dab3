package app.navigation4

/**
 * Экран с вариантами в тренировке
 */
data object SubCategoryScreen : Screen {

    /**
     * Overrides the data object default, which would print SubCategoryScreen.
     */
    override fun toString() = "SubCategory"
}
