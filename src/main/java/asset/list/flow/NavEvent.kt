/*
 * Sealed navigation event type extending Action, so matching over it can be exhaustive.
 */
package asset.list.flow

import mvi.Action

public sealed interface NavEvent : Action
