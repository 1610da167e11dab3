/*
 * A route with no fields; as a data object it has one instance, so all references are equal.
 */
package app.navigation2

data object PromptHelper : Route
