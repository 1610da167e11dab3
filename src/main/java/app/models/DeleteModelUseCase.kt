/*
 * Contract for deleting the model identified by a ModelId.
 */
package app.models

import app.model.ModelId
import app.net.call.ResultCall

interface DeleteModelUseCase : ResultCall<ModelId, Unit>
