/*
 * Declares Tips with one empty nested Tip object, exposed as tip.
 */
package ui.labels

object Tips {
    val tip = Tip

    object Tip
}
