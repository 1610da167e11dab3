package app.training2

sealed interface ModalState {
    data object None : ModalState

    /**
     * StateKind defaults to NONE, so Leave() has no deleting state set.
     */
    data class Leave(
        val state: StateKind = StateKind.NONE
    ) : ModalState {
        enum class StateKind {
            DELETING,
            NONE
        }
    }
}
