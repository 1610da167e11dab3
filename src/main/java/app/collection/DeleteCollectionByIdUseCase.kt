/*
 * Declares the call that deletes a collection by its id and returns no value.
 */
package app.collection

import app.net.call.ResultCall
import collection3.CollectionId

interface DeleteCollectionByIdUseCase :
    ResultCall<CollectionId, Unit>
