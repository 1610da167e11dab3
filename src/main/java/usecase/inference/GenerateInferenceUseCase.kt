/*
 * Contract for generating an inference from GenerateInferenceParameters, answered through the
 * ResultCall type.
 */
package usecase.inference

import app.inference2.Inference
import app.net.call.ResultCall

interface GenerateInferenceUseCase : ResultCall<GenerateInferenceParameters, Inference>
