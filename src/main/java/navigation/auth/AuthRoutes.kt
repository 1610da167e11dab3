package navigation.auth

import app.navigation.destination.Destination

object AuthRoutes {
    val authenticationRoot: Destination = object : Destination {
        override val routeName: String = "authentication_root"
    }

    /**
     * This is the {code} pattern; actual navigation uses CodeAuthRoute.Key to fill it.
     */
    val codeRoute: Destination = CodeAuthRoute

    val emailRoute: Destination = object : Destination {
        override val routeName: String = "email_authentication"
    }
}
