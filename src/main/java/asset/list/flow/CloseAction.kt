package asset.list.flow

/** Closes the flow. */
internal data object CloseAction : NavEvent {
    /**
     * Overrides the data object default, so logs show "Close" only.
     */
    override fun toString() = "Close"
}
