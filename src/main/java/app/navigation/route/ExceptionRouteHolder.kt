/*
 * Groups two destinations: a fixed exception route and the limit-reached route object.
 */
package app.navigation.route

import app.navigation.destination.Destination

object ExceptionRouteHolder {
    val exceptionRoute: Destination = object : Destination {
        override val routeName: String = "exception_route"
    }

    val limitReachedRoute: Destination = LimitReachedRoute
}
