package authentication.flow

import mvi.Action

/**
 * The flow controller's own intents. It has none: it is driven by its screens' controllers.
 */
sealed interface AuthenticationIntent : Action
