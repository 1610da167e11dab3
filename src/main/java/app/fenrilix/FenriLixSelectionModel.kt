/*
 * Immutable screen state. Its defaults form the empty, idle model that resetState restores.
 */
package app.fenrilix

import app.model.ClassCategory
import app.model.ModelClass
import mvi.ViewState

data class FenriLixSelectionModel(
    val category: ClassCategory? = null,
    val classes: List<ModelClass> = emptyList(),
    val loading: Boolean = false,
): ViewState
