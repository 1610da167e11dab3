/*
 * A ResultCall that takes a model id and yields a Model.
 */
package app.training

import app.model.Model
import app.model.ModelId
import app.net.call.ResultCall

interface TrainModelUseCase : ResultCall<ModelId, Model>
