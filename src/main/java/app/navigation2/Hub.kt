/*
 * A route with no state that exists as one instance, so every reference to it compares equal.
 */
package app.navigation2

data object Hub : Route
