/*
 * Groups two empty marker objects, Notice and Status, as notice texts.
 */
package ui.labels

object Notices {
    val notice = Notice
    val status = Status

    object Notice

    object Status
}
