/*
 * A route with no fields, held as one shared instance.
 */
package app.navigation2

data object Settings : Route
