/*
 * Contract for creating a model and returning its new ModelId.
 */
package app.models

import app.model.ModelId
import app.net.call.SuspendResultCall

interface CreateModelUseCase : SuspendResultCall<ModelId>
