package app.navigation3

/**
 * The graphs take the app state under this name; it is the ScenarioAppState.
 */
typealias AppState = ScenarioAppState
