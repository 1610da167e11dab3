/*
 * Closed set of modal states; only Collections carries data, its collection list.
 */
package app.assetdetail

import app.collection3.Collection as Collection2

sealed interface Modal {
    data object None : Modal
    data object Delete : Modal
    data class Collections(
        val collections: List<Collection2>
    ) : Modal

    data object TagEdition : Modal
}
