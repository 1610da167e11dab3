package ui.labels

/**
 * The training dataset's hints: how many images a dataset takes, and how many it holds so far.
 */
object DatasetLabels {
    fun datasetSizeHint(min: Int, max: Int) = "Add $min to $max images of your subject"

    fun addImagesHint(count: Int, max: Int) = "Add images ($count/$max)"
}

/** The dataset labels, read as `Prompts.labels.dataset`. */
val Labels.dataset: DatasetLabels get() = DatasetLabels
