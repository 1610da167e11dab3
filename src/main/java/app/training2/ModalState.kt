package app.training2

sealed interface ModalState {
    data object NoneState : ModalState

    /**
     * StateKind defaults to NONE, so LeaveState() has no deleting state set.
     */
    data class LeaveState(
        val state: StateKind = StateKind.NONE
    ) : ModalState {
        enum class StateKind {
            DELETING,
            NONE
        }
    }
}
