package app.ui.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.modifiers.withDefaultPadding
import app.theme.AppTheme

/**
 * Shows content under a modal sheet built from these flags; the sheet shows while visible is
 * true, and hideModal is handed to that sheet state as its hide action.
 */
@Composable
fun ScBottomSheetLayout(
    sheetContent: @Composable ColumnScope.() -> Unit,
    hideModal: () -> Unit,
    visible: Boolean,
    skipPartiallyExpanded: Boolean,
    modifier: Modifier = Modifier,
    skipHiddenState: Boolean = false,
    confirmValueChange: (ModalBottomSheetValue) -> Boolean = { true },
    content: @Composable () -> Unit
) {
    val sheetState = rememberScBottomSheetState(
        visible = visible,
        skipPartiallyExpanded = skipPartiallyExpanded,
        confirmValueChange = confirmValueChange,
        hideIntent = hideModal
    )

    // Rounded top corners only while the sheet is half expanded
    val radius by animateDpAsState(
        targetValue = when (sheetState.currentValue) {
            // Every other state, Expanded included, gets 0.dp, and the corner change animates
            // instead of jumping when currentValue moves.
            ModalBottomSheetValue.HalfExpanded -> 12.dp
            else -> 0.dp
        }
    )
    val shape = RoundedCornerShape(radius).withDefaultPadding()
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        modifier = modifier.fillMaxWidth(),
        sheetState = sheetState,
        sheetShape = shape,
        sheetBackgroundColor = AppTheme.colors.background,
        content = content,
    )
}
