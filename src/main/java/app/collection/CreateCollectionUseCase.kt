package app.collection

import app.collections.Collection
import app.net.call.ResultCall

/**
 * The input string is passed on as the collection id.
 */
interface CreateCollectionUseCase : ResultCall<String, Collection>
