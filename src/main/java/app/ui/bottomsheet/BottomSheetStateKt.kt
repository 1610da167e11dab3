/*
 * Wraps Material's ModalBottomSheetState so that the sheet follows a caller-owned `visible` flag.
 * The sheet starts hidden and is shown or hidden whenever the flag changes. When the sheet closes
 * on its own while the flag is still true, `hideIntent` tells the caller to clear the flag.
 */
package app.ui.bottomsheet

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
@OptIn(ExperimentalMaterialApi::class)
public fun rememberScBottomSheetState(
    visible: Boolean,
    skipPartiallyExpanded: Boolean = false,
    confirmValueChange: (ModalBottomSheetValue) -> kotlin.Boolean = { true },
    hideIntent: () -> kotlin.Unit
): ModalBottomSheetState {
    val state =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = confirmValueChange,
            skipHalfExpanded = skipPartiallyExpanded
        )
    // Stays false until the sheet has first become visible, so the initial Hidden state does not
    // trigger `hideIntent`.
    val hasBeenShown = remember { mutableStateOf(false) }

    // Handles closes the caller did not ask for, such as a swipe down or a scrim tap: the sheet is
    // hidden while `visible` is still true, so the caller is asked to update its flag.
    LaunchedEffect(state.isVisible) {
        if (state.isVisible)
            hasBeenShown.value = true
        else if (visible && hasBeenShown.value)
            hideIntent()
    }

    // Compares against `currentValue` before acting, so show and hide are only called when the
    // sheet is not already in the target state.
    LaunchedEffect(visible) {
        if (visible && state.currentValue == ModalBottomSheetValue.Hidden)
            state.show()
        else if (!visible && state.currentValue != ModalBottomSheetValue.Hidden)
            state.hide()
    }

    return state
}
