/*
 * Adapts a delete callback into a function object that forwards each call.
 */
package chip

internal class ChipDeleteAction(
  private val onDelete: () -> Unit,
) : () -> Unit {
  override operator fun invoke() {
    onDelete()
  }
}
