/*
 * Declares the contract for recording inferences and observing their current list.
 */
package app.inference

import app.inference2.Inference
import kotlinx.coroutines.flow.StateFlow

interface InferenceHistory {
    suspend fun addInference(inference: Inference)

    fun observeInferences(): StateFlow<List<Inference>>
}
