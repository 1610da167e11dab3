/*
 * Actions the selection controller handles. Sealing lets its when match every case without an
 * else, and any NavigationIntent resets the screen.
 */
package app.fenrilix

import app.model.ClassCategory
import app.model.ModelClass
import mvi.Action

sealed interface SelectionIntent: Action {

    sealed interface NavigationIntent: SelectionIntent {

        data object NavigateUp: NavigationIntent
    }

    data class SelectCategory(val category: ClassCategory): SelectionIntent
    data object LoadMore: SelectionIntent
    data object Refresh: SelectionIntent

    data class SelectSubCategory(val modelClass: ModelClass): SelectionIntent
}
