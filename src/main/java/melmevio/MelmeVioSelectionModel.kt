/*
 * Screen state holding the category list and loading flag, defaulting to empty and idle.
 */
package melmevio

import app.model.ClassCategory
import mvi.ViewState

data class MelmeVioSelectionModel(
    val categories: List<ClassCategory> = listOf(),
    val loading: Boolean = false
) : ViewState
