/*
 * Groups label texts. Inside Labels, collection resolves to the nested Labels.Collection, not to
 * the top-level Collection.
 */
package ui.labels

object Labels {

    object Placeholder

    object Header

    val header = Header
    val collection = Collection
    val placeholder = Placeholder
    val gallery = Gallery

    object Gallery {
        val saveImages = SaveImages

        object SaveImages {
            /**
             * Formatted with the number of saved images.
             */
            const val title = "%d image(s) saved to your gallery"
        }
    }

    object Collection {

        object Header
        object List
        object Placeholder

        val header = Header
        val list = List
        val placeholder = Placeholder
    }
}
