package app.collection

import app.collection3.Collection
import app.net.call.ResultCall

/**
 * The input string is the new collection's name.
 */
interface CreateCollectionUseCase : ResultCall<String, Collection>
