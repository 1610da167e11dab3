/*
 * Keeps an in-memory list of inferences in a MutableStateFlow and exposes it read-only, so
 * observers receive each new list that addInference produces.
 */
package app.inference

import app.inference2.Inference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class InferenceHistoryImpl : InferenceHistory {

    private val state: MutableStateFlow<List<Inference>> = MutableStateFlow(emptyList())
    private val inferences = state.asStateFlow()

    // Replaces the entry with the same id or appends a new one, newest first.
    override suspend fun addInference(inference: Inference) {

        // update retries this lambda if another caller changes the list in between, so it only
        // builds a new list and has no side effects.
        state.update { state ->

            when {
                state.isEmpty() -> listOf(inference)
                else -> {
                    state.let {
                        // Every entry with a matching id is swapped in place before sorting, so
                        // adding A(createdAt 3) to [B(5), A(3)] gives [B(5), new A(3)].
                        if (it.any { it.id == inference.id }) it.map { if (it.id == inference.id) inference else it } else {
                            it.plus(inference)
                        }
                    }.sortedByDescending{ it.createdAt }
                }
            }
        }
    }

    override fun observeInferences(): StateFlow<List<Inference>> = inferences
}
