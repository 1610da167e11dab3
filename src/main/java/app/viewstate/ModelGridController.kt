/*
 * Shows the signed-in user's private models as a grid state, starting from Guest until the login
 * flow reports LoggedIn. On login, a single coroutine collects the stored models, and each
 * emission is filtered into Grid or Empty. Any other login status cancels that collector and
 * resets to Guest. Actions call getGenerators, which fetches private models and only toggles
 * loading or error flags, so the listed models change only through the storage flow.
 */
package app.viewstate

import app.account2.AuthStatus
import app.domain.auth.CurrentUserFlowUseCase
import app.domain.model.Privacy
import app.model.Model
import app.models.FetchModelInput
import app.models.FetchModelsUseCase
import app.viewstate.ResultsViewState.Empty
import app.viewstate.ResultsViewState.Error
import app.viewstate.ResultsViewState.Grid
import domain.manager.models.ModelsStorage
import imagegrid.UiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mvi.Controller

class ModelGridController(
    private val loginStatusFlow: CurrentUserFlowUseCase,
    private val fetchModelsUseCase: FetchModelsUseCase,
    private val observableModels: ModelsStorage
) :
    Controller<ModelGridState, ModelGridAction>(Guest) {
    /**
     * This job is non-null while logged in, so repeated LoggedIn emissions do not start a second
     * collector.
     */
    private var generatorsJob: Job? = null

    /**
     * Grid counts as busy in any UiState other than Normal. Guest is never busy, but getGenerators
     * rejects Guest separately.
     */
    private fun isBusy(state: ModelGridState) = when (state) {
        Guest -> false

        is Error -> state.isLoading
        is Empty -> state.isLoading
        is Grid -> state.state != UiState.Normal
    }

    /**
     * Grid records the kind of load (Refreshing for refresh, Loading otherwise), while Empty and
     * Error only get a flag and Guest is left unchanged.
     */
    private suspend fun setLoading(refresh: Boolean) = reduce { state ->
        val loadingState = if (refresh) UiState.Refreshing else UiState.Loading
        when (state) {
            Guest -> state
            is Empty -> state.copy(isLoading = true)
            is Error -> state.copy(isLoading = true)
            is Grid -> state.copy(state = loadingState)
        }
    }

    private inner class LoginStatusCollector : FlowCollector<AuthStatus> {

        override suspend fun emit(value: AuthStatus) {
            when (value) {
                // Any status other than LoggedIn stops observation and returns to Guest.
                AuthStatus.LoggedIn -> startGeneratorsObserver()
                else -> restartLoading()
            }
        }
    }


    private fun startGeneratorsObserver() {
        if (generatorsJob?.isActive == true) return
        generatorsJob = launch {
            observableModels.modelsFlow.collect(GeneratorsCollector())
        }
    }


    private inner class GeneratorsCollector : FlowCollector<List<Model>> {

        /**
         * A new collector is created per job, so after each login the count restarts at 0.
         */
        private var index = 0

        override suspend fun emit(value: List<Model>) {
            val index = this.index++
            if (index < 0) throw ArithmeticException("Index overflow has happened")
            // For example, 3 public and 2 private models give a Grid of 2.
            val privateModels = value.filter { it.privacy == Privacy.Private }

            when {
                privateModels.isNotEmpty() -> reduce { Grid(privateModels) }

                else -> {
                    // An empty first emission shows an empty grid and triggers a fetch
                    reduce {
                        // Later empty emissions give Empty without fetching again.
                        when (index) {
                            0 -> Grid(emptyList())
                            else -> Empty()
                        }
                    }
                    // Here refresh = true makes setLoading mark the grid as Refreshing.
                    if (index == 0) getGenerators(true, silently = false)
                }
            }
        }

    }

    /**
     * This ends a load, and a Grid still empty at that point collapses to Empty, such as the
     * placeholder grid after its fetch succeeds.
     */
    private object ClearLoadingState : (ModelGridState) -> ModelGridState {

        override fun invoke(state: ModelGridState): ModelGridState = when (state) {
            Guest -> state
            is Empty -> state.copy(isLoading = false)
            is Error -> state.copy(isLoading = false)
            is Grid -> {
                when {
                    state.modelList.isEmpty() -> Empty()
                    else -> state.copy(state = UiState.Normal)
                }
            }
        }

    }

    private suspend fun restartLoading() {
        // The field is cleared so the next LoggedIn starts a fresh collector.
        generatorsJob?.run {
            cancel()
            generatorsJob = null
        }
        emitModel(Guest)
    }

    /**
     * Every fetch asks for private models, passes null as the second argument and passes the
     * refresh flag through.
     */
    private val privateStateMapper = { refresh: Boolean -> FetchModelInput(Privacy.Private, null, refresh) }

    private suspend fun getGenerators(refresh: Boolean, silently: Boolean) {
        val state = state.value
        // Requests made while Guest or during a running load are dropped, so repeated actions
        // never overlap fetches.
        if (state is Guest || isBusy(state)) return
        // A silent refresh shows no indicator, yet success still runs ClearLoadingState.
        if (!silently) setLoading(refresh)

        val input = privateStateMapper(refresh)
        val result = fetchModelsUseCase(input)

        if (result.isSuccess) reduce(ClearLoadingState)

        // On failure the whole state becomes Error with a fixed message, replacing any grid shown.
        result.exceptionOrNull()?.let {
            emitModel(Error("Something went wrong while fetching your models"))
        }
    }

    override suspend fun process(intent: ModelGridAction) {
        when (intent) {
            ModelGridAction.LoadMore -> getGenerators(refresh = false, silently = false)

            ModelGridAction.Refresh -> getGenerators(refresh = true, silently = false)

            ModelGridAction.SilentlyRefresh -> getGenerators(refresh = true, silently = true)
        }

    }

    init {
        // Login observation starts at construction and runs for the controller's scope.
        launch {
            loginStatusFlow.call().collect(LoginStatusCollector())
        }
    }
}
