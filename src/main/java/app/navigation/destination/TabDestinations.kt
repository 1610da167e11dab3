/*
 * Holds the four tab destinations as private singletons. Each is exposed as both a property and a
 * function that return the same object.
 */
package app.navigation.destination

object TabDestinations {
    private val TABS = object : Destination {
        override val routeName = "tabs"
    }

    private val HOME_TAB = object : Destination {
        override val routeName = "homeTab"
    }

    private val GENERATOR_TAB = object : Destination {
        override val routeName = "generatorTab"
    }

    private val USER_PROFILE_TAB = object : Destination {
        override val routeName = "userProfileTab"
    }

    val tabs: Destination get() = TABS
    val homeTab: Destination get() = HOME_TAB
    val generatorTab: Destination get() = GENERATOR_TAB
    val userProfileTab: Destination get() = USER_PROFILE_TAB

    /**
     * Either form gives identical results; for example, tabs and tabs() both carry routeName
     * "tabs".
     */
    fun tabs(): Destination = TABS
    fun homeTab(): Destination = HOME_TAB
    fun generatorTab(): Destination = GENERATOR_TAB
    fun userProfileTab(): Destination = USER_PROFILE_TAB
}
