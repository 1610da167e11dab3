package app.navigation.destination

import g3.d_2

/**
 * Implementations only have to supply routeName, because items defaults to an empty list.
 */
interface Destination {
    val routeName: String
    val items: List<d_2>
        get() = listOf()
}
