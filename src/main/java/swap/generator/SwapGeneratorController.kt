/*
 * Holds the swap generator screen state. A collector started in init splits trained models from
 * storage into private, signature and sandbox lists. process handles tab switches, selection and
 * the two fetch paths, and every change goes through model { copy(...) }.
 */
package swap.generator

import app.domain.enums.ModelStatus
import app.domain.model.Privacy
import app.models.FetchModelInput
import app.models.FetchModelsUseCase
import domain.manager.models.ModelsStorage
import generator.ModelTab
import imagegrid.UiState
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import mvi.Controller
import swap.generator.SwapGeneratorAction.LoadMore
import swap.generator.SwapGeneratorAction.Refresh
import swap.generator.SwapGeneratorAction.Select
import swap.generator.SwapGeneratorAction.SwitchTab

class SwapGeneratorController(
    private val fetchModelsUseCase: FetchModelsUseCase,
    private val observableModels: ModelsStorage,
) : Controller<SwapGeneratorModel, SwapGeneratorAction>(SwapGeneratorModel()) {

    init {
        launch {
            // The emission index means the default tab comes from the first snapshot only. For
            // example, a first list with no private models and one public model tagged "signature"
            // gives SIGNATURE.
            observableModels.modelsFlow.collectIndexed { index, models ->
                val completed = models.filter { it.status == ModelStatus.TRAINED }
                // A trained model that is neither private nor public lands in no list, and a
                // public model is sorted by the exact "signature" tag.
                val private = completed.filter { it.isPrivate() }
                val signature = completed.filter { it.isPublic() && it.tags.contains("signature")  }
                val sandbox = completed.filter { it.isPublic() && !it.tags.contains("signature") }
                // Only the first emission picks the tab; later ones keep the current one.
                model { copy(
                    tab = if (index == 0) {
                        when {
                            private.isNotEmpty() -> ModelTab.PRIVATE
                            signature.isNotEmpty() -> ModelTab.SIGNATURE
                            else -> ModelTab.SANDBOX
                        }
                    } else tab,
                    models = mapOf(
                        ModelTab.PRIVATE to private,
                        ModelTab.SIGNATURE to signature,
                        ModelTab.SANDBOX to sandbox
                    )
                ) }
            }
        }
    }

    /**
     * LoadMore passes true, which sets Loading and fetches with refresh=false. Refresh passes
     * false, which sets Refreshing and fetches with refresh=true. Public models are fetched before
     * private ones, and the state returns to Normal after both calls.
     */
    private suspend fun refreshGenerators(refresh: Boolean) = launch {
        model { copy(state = if (refresh) UiState.Loading else UiState.Refreshing) }
        fetchModelsUseCase.call(FetchModelInput(
            privacy = Privacy.Public,
            status = ModelStatus.TRAINED,
            refresh = !refresh
        ))
        fetchModelsUseCase.call(FetchModelInput(
            privacy = Privacy.Private,
            status = ModelStatus.TRAINED,
            refresh = !refresh
        ))
        model { copy(state = UiState.Normal) }
    }

    override suspend fun process(action: SwapGeneratorAction) {
        when (action) {
            is SwitchTab -> model { copy(tab = action.tab) }
            is Select -> model { copy(
                tab = when {
                    // Uses the same tab rule as the collector but skips the status check.
                    action.model.isPrivate() -> ModelTab.PRIVATE
                    action.model.isPublic() && action.model.tags.contains("signature") -> ModelTab.SIGNATURE
                    else -> ModelTab.SANDBOX
                },
                selectedModel = action.model
            ) }
            Refresh -> refreshGenerators(false)
            LoadMore -> refreshGenerators(true)
            else -> Unit
        }
    }
}
