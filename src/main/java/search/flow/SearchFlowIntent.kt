/*
 * Sealed, so the when in SearchFlowController.process covers every intent without an else branch.
 */
package search.flow

import mvi.Action

sealed interface SearchFlowIntent: Action
