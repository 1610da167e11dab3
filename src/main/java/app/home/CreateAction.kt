/*
 * Declares a singleton ModalAction whose toString returns the short label Create.
 */
package app.home

data object CreateAction : HomeAction.ModalAction {
    override fun toString(): String {
        return "Create"
    }
}
