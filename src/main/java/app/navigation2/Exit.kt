/*
 * A route with no payload; as a data object, its toString returns Exit.
 */
package app.navigation2

data object Exit : Route
