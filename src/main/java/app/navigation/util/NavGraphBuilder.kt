/*
 * Gives every nested navigation graph built here the same transitions. Forward navigation fades
 * and slides toward Start when the leaving and arriving destinations share their nearest enclosing
 * NavGraph, and only fades when it crosses graphs. Popping fades and slides toward End with no
 * graph check. addNavigationGraph hands the transition scope and both back stack entries to the
 * private builders, and animatedNavigation calls it with no arguments or deep links.
 */
package app.navigation.util

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation

/**
 * Callers supply routes, optional arguments, deep links and the destinations via builder; the
 * transitions are fixed here and cannot be passed in.
 */
fun NavGraphBuilder.addNavigationGraph(
    startDestination: String,
    graphName: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    builder: NavGraphBuilder.() -> Unit,
) {
    // The transition lambdas run on each navigation, so the same-graph check uses the live back
    // stack entries, not values captured when the graph is built.
    navigation(
        startDestination,
        graphName,
        arguments,
        deepLinks,
        enterTransition = { buildSlideEnter(this, initialState, targetState) },
        exitTransition = { buildSlideExit(this, initialState, targetState) },
        popEnterTransition = { buildFadeEnter(this) },
        popExitTransition = { buildFadeExit(this) },
        builder = builder
    )
}

/**
 * A nested graph with the same transitions, under the name the home, search, authentication and
 * training graphs use.
 */
fun NavGraphBuilder.animatedNavigation(
    startDestination: String,
    route: String,
    builder: NavGraphBuilder.() -> Unit,
) {
    addNavigationGraph(startDestination = startDestination, graphName = route, builder = builder)
}

private fun buildSlideEnter(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    initialState: NavBackStackEntry,
    targetState: NavBackStackEntry
): EnterTransition {
    // For example, moving between two screens of one nested graph finds equal ids and slides,
    // while moving into another graph only fades.
    val initialNavGraph = initialState.destination.findNavGraph()
    val targetNavGraph = targetState.destination.findNavGraph()

    // Slide only when both destinations belong to the same graph
    return if (initialNavGraph.id == targetNavGraph.id) {
        fadeIn().plus(scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Start, tween()
        ))
    } else {
        fadeIn()
    }
}

private fun buildSlideExit(
    scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    initialState: NavBackStackEntry,
    targetState: NavBackStackEntry
): ExitTransition {
    val initialNavGraph = initialState.destination.findNavGraph()
    val targetNavGraph = targetState.destination.findNavGraph()

    // Mirrors buildSlideEnter, so within one graph the leaving screen slides toward Start
    // alongside the arriving one.
    return if (initialNavGraph.id == targetNavGraph.id) {
        fadeOut().plus(scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Start, tween()
        ))
    } else {
        fadeOut()
    }
}

/**
 * Pop entry adds a slide from the End side, using slideIntoContainer's default animation spec
 * instead of tween().
 */
private fun buildFadeEnter(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
    return fadeIn().plus(
        scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.End)
    )
}

private fun buildFadeExit(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
    return fadeOut().plus(
        scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.End)
    )
}

/**
 * hierarchy starts at the destination itself, so a NavGraph returns itself; first throws
 * NoSuchElementException when no NavGraph is found.
 */
private fun NavDestination.findNavGraph(): NavGraph =
    hierarchy.first { it is NavGraph } as NavGraph
