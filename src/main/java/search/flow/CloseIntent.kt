/*
 * Asks the search flow to end, reaching the Exit state.
 */
package search.flow

data object CloseIntent : SearchFlowIntent {
    override fun toString(): String = "Close"
}
