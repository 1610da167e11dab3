/*
 * Renders the top bar for selection mode, showing how many items are selected, a close icon, and
 * an overflow menu with Save, Collections and Delete. ScSelectionTopAppBar owns the menu's open
 * state and the storage permission state, and passes plain callbacks down to the private Menu,
 * which only draws the menu and reports taps. Each menu item runs its action and then closes the
 * menu. Save checks for the write permission first on API levels below 30 and calls saveSelection
 * directly on newer levels.
 */
package topappbar

import android.Manifest
import android.os.Build
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.button.ScIconButtons
import app.theme.AppTheme
import app.ui.text.TextComponents
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScSelectionTopAppBar(
	count: Int,
	leaveSelectionMode: () -> Unit,
	deleteSelection: () -> Unit,
	saveSelection: () -> Unit,
	openCollections: () -> Unit
) {
	// Stays local to this bar: the overflow icon flips it, and dismissing the menu or tapping any
	// item sets it back to false.
	var expanded by remember { mutableStateOf(value = false) }
	// Remembered across recompositions, so the grant status read in the Save handler is current;
	// it is only consulted below API 30.
	val permissionState = rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	
	ScTopAppBar(
		title = {
			TextComponents.title3(if (count == 0) "None selected" else "$count selected")
		},
		actions = {
			if (count > 0) {
				// The menu is left out entirely when the count is 0, so an empty selection shows
				// just the title and the close icon.
				Menu(expanded = expanded,
					onExpandedChange = { expanded = !expanded },
					onDismiss = { expanded = false },
					onItem1 = {
						// Below Android 11 saving needs the storage write permission first
						if (Build.VERSION.SDK_INT < 30) {
							if (permissionState.status.isGranted) {
								saveSelection()
							} else {
								// This tap does not save even if the user grants the permission;
								// saving happens on a later Save tap, once the status reads as
								// granted.
								permissionState.launchPermissionRequest()
							}
						} else {
							saveSelection()
						}
					},
					onItem2 = { openCollections() },
					onItem3 = { deleteSelection() }
				)
			}
		},
		navigationIcon = {
			ScIconButtons.tertiary(
				painterResource(id = R.drawable.ic_close),
				onClick = { leaveSelectionMode() }
			)
		}
	)
}

@Composable
private fun Menu(
    expanded: Boolean,
    onExpandedChange: () -> Unit,
    onDismiss: () -> Unit,
    onItem1: () -> Unit,
    onItem2: () -> Unit,
    onItem3: () -> Unit
) {
	Row {
		Box(
			contentAlignment = Alignment.TopStart
		) {
			// Tapping this icon toggles the expanded state through onExpandedChange, so a second
			// tap closes an open menu.
			ScIconButtons.tertiary(
				painterResource(id = R.drawable.ic_more),
				onClick = { onExpandedChange() }
			)
			// The dropdown menu takes its shape from extraSmall
			MaterialTheme(
				shapes = MaterialTheme.shapes.copy(extraSmall = AppTheme.shapes.small)
			) {
				// Border and clip both use the small shape, so the outline follows the same
				// rounded corners as the menu surface.
				DropdownMenu(
					expanded = expanded,
					onDismissRequest = { onDismiss() },
					modifier = Modifier
						.border(1.dp, AppTheme.colors.border, AppTheme.shapes.small)
						.clip(AppTheme.shapes.small),
					content = {
						DropdownMenuItem(
							text = {
								Text(text = "Save")
							},
							onClick = {
								onItem1()
								onDismiss()
							}
						)
						DropdownMenuItem(
							text = {
								Text(text = "Collections")
							},
							onClick = {
								onItem2()
								onDismiss()
							}
						)
						DropdownMenuItem(
							text = {
								Text(text = "Delete")
							},
							onClick = {
								onItem3()
								onDismiss()
							}
						)
					}
				)
			}
		}
	}
}
