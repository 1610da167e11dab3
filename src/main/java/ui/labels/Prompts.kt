/*
 * Acts as the root of the label tree. Its properties reach the package's other label groups except
 * Terms, and it adds search, generation-detail and tag texts.
 */
package ui.labels

object Prompts {

    object MoreImages {
        val moreImagesFormatter: (suggestedSize: Int?) -> String = { suggestedSize ->
            suggestedSize?.let { "Generate $it more images" } ?: "Generate more images"
        }
    }

    object Sizes
    object Seeds

    val hint = Hint
    val labels = Labels
    /**
     * Prompts has no nested Collection, so this resolves to the top-level Collection, which is a
     * different object from Labels.Collection.
     */
    val collection = Collection
    val dialogs = Dialogs
    val messages = Messages
    val notices = Notices
    val batch = Batch
    val limits = Limits
    val moreImages = MoreImages
    val tips = Tips
    val serverError = ServerError

    private val sizes = Sizes
    private val seeds = Seeds

    /** The search screen's texts. */
    object Search {
        fun label() = "Search"
        fun placeholder() = "Search your images"
    }

    /**
     * Returns the Search object itself, while clear() returns text directly.
     */
    fun search() = Search
    fun clear() = "Clear"

    /** The asset detail's labels of the generation that made the image. */
    object Prompt {
        const val PROMPT = "Prompt"
        const val NEGATIVE_PROMPT = "Negative prompt"
        const val SEED = "Seed"
        const val STEPS = "Steps"
        const val SIZE = "Size"
        const val GUIDANCE = "Guidance"
        const val INFLUENCE = "Influence"
        const val COMPOSITION_CONTROL = "Composition control"
        const val REFERENCE_IMAGE = "Reference image"
    }

    object Tags {
        const val HEADER = "Tags"
    }
}
