/*
 * Marks a one-step return from the current page of the search flow.
 */
package search.flow

data object BackIntent : SearchFlowIntent {
    override fun toString(): String = "Back"
}
