package app.home.flow

import mvi.Action

/**
 * User intents for Home navigation and sub-flows.
 */
sealed interface HomeFlowIntent : Action
