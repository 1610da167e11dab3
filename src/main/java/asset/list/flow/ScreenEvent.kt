/*
 * Sealed screen-level event that is also a ViewState, so matching over it can be exhaustive.
 */
package asset.list.flow

import mvi.ViewState

public sealed interface ScreenEvent : ViewState
