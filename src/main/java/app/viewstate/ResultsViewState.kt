/*
 * Models search results as empty, error or a grid of models. Empty and Error carry a loading flag
 * that defaults to false, and Grid carries a UiState that defaults to Normal.
 */
package app.viewstate

import app.model.Model
import imagegrid.UiState

sealed interface ResultsViewState: ModelGridState {

    data class Empty(val isLoading: Boolean = false): ResultsViewState

    data class Error(val message: String, val isLoading: Boolean = false): ResultsViewState

    data class Grid(val modelList: List<Model>, val state: UiState = UiState.Normal): ResultsViewState

}
