/*
 * Holds analytics Event values, each built from a "userActions/..." name checked by
 * checkEventName, and exposes several through parameterless functions that return the same shared
 * instance on every call rather than a new Event.
 */
package app.analytics.events

import app.event.Event
import app.event.checkEventName

object UserActions {

    val clickJoinDiscordAction = Event(checkEventName("userActions/clickJoinDiscord"))

    val tooltipAction = Event(checkEventName("userActions/tooltip"))

    val contactAction = Event(checkEventName("userActions/contact"))

    val deleteAccountAction = Event(checkEventName("userActions/deleteAccount"))

    /* user intent to login */
    val loginAction = Event(checkEventName("userActions/login"))

    /* user intent to log out */
    val logoutAction = Event(checkEventName("userActions/logout"))

    /* the profile screen's actions (UserProfileController) */
    fun loggedOut(): Event = logoutAction

    fun accountDeleted(): Event = deleteAccountAction

    fun contact(): Event = contactAction

    fun discord(): Event = clickJoinDiscordAction

    /**
     * Private, so the help event is reachable only through help().
     */
    private val helpAction = Event(checkEventName("userActions/help"))

    fun help(): Event = helpAction
}
