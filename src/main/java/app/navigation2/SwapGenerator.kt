/*
 * A route with no fields, separate from the EditorAction object that has the same name.
 */
package app.navigation2

data object SwapGenerator : Route
