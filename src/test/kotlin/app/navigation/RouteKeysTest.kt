/*
 * Checks that each route key survives a trip through Navigation: roundTrip registers a
 * destination's route pattern and arguments in a fresh NavHostController, navigates to the key's
 * routeName and rebuilds the key from the resulting back-stack entry. The first test fills the
 * keys' text fields with a string holding a space, slash, question mark, equals sign, percent sign
 * and ampersand, so whatever escaping the keys do when building a route and undo when reading it
 * is exercised. The second test checks that optional arguments left out come back as null.
 */
package app.navigation

import android.app.Application
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.asset.route.AssetGridRoute
import app.domain.model.GenerationAction
import app.model.ModelId
import app.navigation.destination.Destination
import app.navigation.route.LimitReachedRoute
import app.training.navigation.TrainingHomeRoute
import asset.AssetId
import collection3.CollectionId
import navigation.auth.CodeAuthRoute
import network.exception.PlanLimitActionName
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteKeysTest {

    // Registers the pattern as the graphs do, navigates to the key's route and reads the key back.
    private fun <K : Destination> roundTrip(pattern: Destination, key: K, read: (NavBackStackEntry) -> K): K {
        // Robolectric supplies the application context, and the ComposeNavigator must be added
        // before the graph is set, because composable destinations belong to it.
        val controller = NavHostController(ApplicationProvider.getApplicationContext())
        controller.navigatorProvider.addNavigator(ComposeNavigator())
        // A plain start screen means the tested destination is reached only through navigate, so
        // its arguments can come only from the route string the key built.
        controller.graph = controller.createGraph(startDestination = "start") {
            composable("start") {}
            composable(route = pattern.route, arguments = pattern.arguments) {}
        }
        // The string is matched against the registered pattern and its arguments are parsed out of
        // it; the new entry is then the current one, which is why the read below uses !!.
        controller.navigate(key.routeName)
        return read(controller.currentBackStackEntry!!)
    }

    @Test
    fun keysComeBackFromTheRouteTheyBuild() {
        // Every character here besides letters has a meaning in a URL path or query.
        val text = "a b/c?d=50% & e"
        // Each pair holds a key and the reader that rebuilds it; the when below maps the key's
        // type to the destination whose pattern gets registered, and the training home takes the
        // else branch.
        listOf(
            CodeAuthRoute.CodeAuthKey(text) to { e: NavBackStackEntry -> CodeAuthRoute(e) },
            LimitReachedRoute.LimitReachedKey(LimitReachedRoute.LimitKind.PlanLimit, PlanLimitActionName.Upscale, text)
                to { e: NavBackStackEntry -> LimitReachedRoute.LimitReachedKey(e) },
            GenerationHubRoute.Args(ModelId(text), AssetId(text), GenerationAction.Refine)
                to { e: NavBackStackEntry -> GenerationHubRoute.Args(e) },
            AssetGridRoute.GridRouteKey(CollectionId(text)) to { e: NavBackStackEntry -> AssetGridRoute.GridRouteKey(e) },
            TrainingHomeRoute.TrainingHomeKey(text) to { e: NavBackStackEntry -> TrainingHomeRoute.TrainingHomeKey(e) },
        ).forEach { (key, read) ->
            val pattern = when (key) {
                is CodeAuthRoute.CodeAuthKey -> CodeAuthRoute
                is LimitReachedRoute.LimitReachedKey -> LimitReachedRoute
                is GenerationHubRoute.Args -> GenerationHubRoute
                is AssetGridRoute.GridRouteKey -> AssetGridRoute
                else -> TrainingHomeRoute
            }
            // Equality covers every field, so a key that loses or alters any argument on the way
            // fails here.
            assertEquals(key, roundTrip(pattern, key, read))
        }
    }

    @Test
    fun absentArgumentsComeBackAsNull() {
        // CodeAuthRoute() builds a key with no code, and CodeAuthRoute::invoke serves as the
        // reader; the read key must hold null.
        assertEquals(CodeAuthRoute.CodeAuthKey(null), roundTrip(CodeAuthRoute, CodeAuthRoute(), CodeAuthRoute::invoke))
        // Only the limit kind is given, so every other field is left out of the route.
        val limit = LimitReachedRoute.LimitReachedKey(limitKind = LimitReachedRoute.LimitKind.RateLimit)
        assertEquals(limit, roundTrip(LimitReachedRoute, limit) { LimitReachedRoute.LimitReachedKey(it) })
        // The key is built as a GenerationHubKey with no model but read back as Args; the two must
        // compare equal.
        val hub = GenerationHubRoute.GenerationHubKey(modelId = null)
        assertEquals(hub, roundTrip(GenerationHubRoute, hub) { GenerationHubRoute.Args(it) })
    }
}
