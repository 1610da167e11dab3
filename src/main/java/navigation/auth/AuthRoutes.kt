package navigation.auth

import app.navigation.destination.Destination

object AuthRoutes {
    val authenticationRoot: Destination = object : Destination {
        override val routeName: String = "authentication_root"
    }

    /**
     * This is the {code} pattern; actual navigation uses CodeAuthRoute.CodeAuthKey to fill it.
     */
    val codeRoute: Destination = CodeAuthRoute

    val emailRoute: Destination = object : Destination {
        override val routeName: String = "email_authentication"
    }

    // The deep link handler reads the email route under this name.
    val EMAIL_ROUTE: Destination get() = emailRoute
}
