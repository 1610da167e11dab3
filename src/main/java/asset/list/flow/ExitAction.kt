package asset.list.flow

/** Exits the flow. */
public data object ExitAction : ScreenEvent {
    /**
     * Overrides the data object default, so logs show "Exit" only.
     */
    override fun toString() = "Exit"
}
