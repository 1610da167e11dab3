package asset.list.flow

/** Navigate to the grid overview. */
public data object GridAction : ScreenEvent {
    /**
     * Overrides the data object default, so logs show "Grid" only.
     */
    override fun toString() = "Grid"
}
