package app.collection

import app.collection3.Collection
import app.net.call.ResultCall
import collection3.CollectionId

/**
 * Input for one call: the target collection and the name to send.
 */
interface UpdateCollectionUseCase : ResultCall<UpdateCollectionUseCase.Input, Collection> {

    data class Input(
        val collectionId: CollectionId,
        val newName: String,
    )
}
