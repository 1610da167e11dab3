/*
 * Terminal state reached on CloseIntent, or on BackIntent from neither page.
 */
package search.flow

data object ExitIntent : SearchUiState {
    override fun toString(): String = "Exit"
}
