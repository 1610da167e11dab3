package app.collection

import app.collection3.Collection as Collection2
import app.net.call.ResultCall
import ids.Identifier

/**
 * Input for one call: the target id and the name to send.
 */
interface UpdateCollectionUseCase : ResultCall<UpdateCollectionUseCase.Input, Collection2> {

    data class Input(
        val id: Identifier,
        val name: String,
    )
}
