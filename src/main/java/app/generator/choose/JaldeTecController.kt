/*
 * Keeps the model-chooser view state in step with stored models and turns user actions into state
 * changes. A collector started in init regroups every storage emission into private, signature and
 * sandbox lists of trained models. Refresh and load-more call the fetch use case and only toggle
 * the loading state themselves. The model lists change only when storage emits. Tab and selection
 * actions are plain reductions.
 */
package app.generator.choose

import app.domain.enums.ModelStatus
import app.domain.model.Privacy
import app.model.Model
import app.models.FetchModelInput
import app.models.FetchModelsUseCase
import domain.manager.models.ModelsStorage
import generator.ModelTab
import imagegrid.UiState
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import mvi.Controller

class JaldeTecController(
    private val fetchModelsUseCase: FetchModelsUseCase,
    private val observableModels: ModelsStorage
) : Controller<JaldeTecModel, JaldeTecAction>(JaldeTecModel()) {
    init {
        launch {
            // The emission index lets only the first emission choose the tab, so later emissions
            // never override a tab the user picked.
            observableModels.modelsFlow.collectIndexed { index, value ->
                val signatureModels = value
                    .filter { it.status == ModelStatus.TRAINED }
                    .filter { it.isPublic() && it.tags.contains("signature") }

                // Sandbox is the complement of signature among public trained models, so each
                // public trained model lands in exactly one of the two lists.
                val sandboxModels = value
                    .filter { it.status == ModelStatus.TRAINED }
                    .filter { it.isPublic() && it.tags.contains("signature").not() }

                val privateModels = value
                    .filter { it.status == ModelStatus.TRAINED }
                    .filter { it.isPrivate() }

                reduce {
                    copy(
                        // on the first emission, open the first tab that has models
                        tab = when {
                            // For example, if the first emission has no private models but has
                            // signature models, SIGNATURE opens; if all three are empty, it falls
                            // back to PRIVATE.
                            index == 0 -> when {
                                privateModels.isNotEmpty() -> ModelTab.PRIVATE
                                signatureModels.isNotEmpty() -> ModelTab.SIGNATURE
                                sandboxModels.isNotEmpty() -> ModelTab.SANDBOX
                                else -> ModelTab.PRIVATE
                            }
                            else -> tab
                        },
                        models = mutableMapOf<ModelTab, List<Model>>().apply {
                            // Empty groups get no key, so models[tab] is null for a tab without
                            // models, including the PRIVATE fallback tab.
                            if (privateModels.isNotEmpty()) {
                                put(
                                    key = ModelTab.PRIVATE,
                                    value = privateModels
                                )
                            }
                            if (signatureModels.isNotEmpty()) {
                                put(
                                    key = ModelTab.SIGNATURE,
                                    value = signatureModels
                                )
                            }
                            if (sandboxModels.isNotEmpty()) {
                                put(
                                    key = ModelTab.SANDBOX,
                                    value = sandboxModels
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Starts a new coroutine, so process returns before the fetches finish; state becomes Loading
     * for load-more or Refreshing otherwise, and refresh=true is passed only for a plain refresh.
     */
    private suspend fun refreshGenerators(loadMore: Boolean) = launch {
        reduce {
            copy(
                state = if (loadMore) UiState.Loading else UiState.Refreshing
            )
        }
        // public models
        fetchModelsUseCase.call(
            FetchModelInput(
                privacy = Privacy.Public,
                status = ModelStatus.TRAINED,
                refresh = loadMore.not()
            )
        )
        // private models
        fetchModelsUseCase.call(
            FetchModelInput(
                privacy = Privacy.Private,
                status = ModelStatus.TRAINED,
                refresh = loadMore.not()
            )
        )

        // Reached only after both calls return, public first and then private, so the loading
        // state lasts until both have finished.
        reduce {
            copy(
                state = UiState.Normal
            )
        }
    }

    /**
     * Tab and selection actions change only their own field; the other two start the fetch
     * described above.
     */
    override suspend fun process(action: JaldeTecAction) {
        when (action) {
            is JaldeTecAction.SwitchTab -> reduce {
                copy(
                    tab = action.tab
                )
            }
            is JaldeTecAction.Select -> reduce {
                copy(
                    selectedModel = action.model
                )
            }
            JaldeTecAction.Refresh -> refreshGenerators(loadMore = false)
            JaldeTecAction.LoadMore -> refreshGenerators(loadMore = true)
        }
    }
}
