/*
 * Lists the overlays a Loaded browser state can hold. None means nothing is open, and two variants
 * carry the collection data they show.
 */
package app.asset.browser

import app.collection3.Collection as Collection2

sealed interface Modal {
    data class Collections(
        val collections: List<Collection2>
    ) : Modal

    data class CollectionDeletion(
        val collection: Collection2
    ) : Modal

    data object None : Modal

    data object Deletion : Modal

    data object LayoutSelection : Modal

    data object SizeSelection : Modal
}

/**
 * True only for the Collections variant, whatever list it holds, even an empty one.
 */
val Modal.isCollections: Boolean
    get() = this is Modal.Collections
