package chip

/**
 * A no-op action for use as a default parameter.
 */
internal object NoOpAction : () -> Unit {
  /**
   * Does nothing, so a chip built without onDelete still shows a delete button that ignores taps.
   */
  override operator fun invoke() {}
}
