/*
 * Holds the batch screen's texts. Addition's formatters turn a current size of 3 and a target of
 * 10 into "3 / 10" or "Add 3 to 10 images".
 */
package ui.labels

object Batch {
    val mode = Mode
    val labels = Labels
    val addition = Addition
    val counts = Counts

    object Mode
    object Labels
    object Counts

    object Addition {
        val ratioFormatter: (currentSize: Int, targetSize: Int) -> String
            get() = { currentSize: Int, targetSize: Int -> "$currentSize / $targetSize" }
        val addFormatter: (currentSize: Int, targetSize: Int) -> String
            get() = { currentSize: Int, targetSize: Int -> "Add $currentSize to $targetSize images" }
    }
}
