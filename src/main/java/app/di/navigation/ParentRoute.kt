package app.di.navigation

import androidx.navigation.NavBackStackEntry

/**
 * Route of the graph that holds the entry's destination. Its back stack entry is the store that
 * the screens of one graph share their view models through.
 */
fun NavBackStackEntry.parentRoute(): String = checkNotNull(destination.parent?.route)

@JvmName("parentRouteOf")
fun parentRoute(entry: NavBackStackEntry): String = entry.parentRoute()

// The graphs name the same route after the store's owner, its graph or its key.
fun ownerRoute(entry: NavBackStackEntry): String = entry.parentRoute()

fun graphRoute(entry: NavBackStackEntry): String = entry.parentRoute()

fun NavBackStackEntry.keyOf(): String = parentRoute()
