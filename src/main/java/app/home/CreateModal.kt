/*
 * Declares a singleton ModalState whose toString returns the short label Create.
 */
package app.home

data object CreateModal : ModalState {
    override fun toString(): String {
        return "Create"
    }
}
