package navbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R
import app.navigation.destination.Destination
import app.navigation.destination.HomeDestinations
import app.navigation.destination.TabDestinations

/**
 * The tabs of the bottom navigation bar, in the order they are shown, each with the destination
 * it opens (the Home tab opens the home view, which the home graph registers), its icon (selected and not) and its label.
 */
enum class NavBarTab(
    val destination: Destination,
    @DrawableRes private val selectedIconRes: Int,
    @DrawableRes private val unselectedIconRes: Int,
    @StringRes private val labelStringRes: Int,
) {
    Home(HomeDestinations.homeView, R.drawable.ic_home, R.drawable.ic_home, R.string.tab_home),
    GeneratorGallery(TabDestinations.generatorTab, R.drawable.ic_sparks, R.drawable.ic_sparks, R.string.tab_generators),
    UserProfile(TabDestinations.userProfileTab, R.drawable.ic_profile, R.drawable.ic_profile, R.string.tab_profile);

    fun selectedIcon(): Int = selectedIconRes

    fun unselectedIcon(): Int = unselectedIconRes

    fun labelRes(): Int = labelStringRes
}
