/*
 * Holds the home screen's HomeModel and keeps it in step with shared login, team and collection
 * sources. On construction it launches four coroutines: an initial refresh, a login-status
 * collector, a selected-team collector and a collections collector, each writing into the model
 * through reduce. Incoming actions go through process, which hands collection actions to
 * handleCollections and modal actions to handleModals and edits the model directly for the rest.
 * The only mutable controller field is teamsObserverJob, started on login by runTeamsObserver and
 * cancelled on any other login status. Collection edits go out through use cases, and a successful
 * one is followed by refreshHome, which reloads collections and teams.
 */
package app.home

import app.account2.AuthStatus
import app.collection.CreateCollectionUseCase
import app.collection.DeleteCollectionByIdUseCase
import app.collection.GetAllCollectionsUseCase
import app.collection.UpdateCollectionUseCase
import app.configuration.usecase.NotificationParameters
import app.configuration.usecase.SendNotificationUseCase
import app.domain.auth.LoginStatusFlowUseCase
import app.loadstate.LoadState
import app.notification.NotificationType
import app.teams.ObservableActiveTeam
import app.teams.ObservableUserTeams
import collection2.ObservableCollections
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mvi.Controller
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import teams2.ChangeActiveTeamUseCase
import teams2.FetchTeamsUseCase

class HomeController(override val di: DI) : Controller<HomeModel, HomeAction>(HomeModel()), DIAware {

    private val loginStatusFlow: LoginStatusFlowUseCase by instance()
    private val changeActiveTeamUseCase: ChangeActiveTeamUseCase by instance()
    private val fetchTeamsUseCase: FetchTeamsUseCase by instance()
    private val observableActiveTeam: ObservableActiveTeam by instance()
    private val observableUserTeam: ObservableUserTeams by instance()
    private val observableCollections: ObservableCollections by instance()
    /**
     * Holds the teams-flow collector started by runTeamsObserver; it stays null until the first
     * LoggedIn status.
     */
    private var teamsObserverJob: Job? = null
    private val getAllCollections: GetAllCollectionsUseCase by instance()
    private val deleteCollectionById: DeleteCollectionByIdUseCase by instance()
    private val createCollectionUseCase: CreateCollectionUseCase by instance()
    private val updateCollectionUseCase: UpdateCollectionUseCase by instance()
    private val sendNotification: SendNotificationUseCase by instance()

    init {
        launch {
            refreshHome()
        }
        launch {
            // On LoggedIn, the active team is read from the selected-team flow's current value
            // right away, without waiting for the separate collector below, and then the teams
            // observer is started.
            loginStatusFlow.call().collect { loginStatus ->
                when (loginStatus) {
                    AuthStatus.LoggedIn -> {
                        reduce { it.copy(activeTeam = observableActiveTeam.getSelectedTeamFlow().value) }
                        runTeamsObserver()
                    }

                    else -> {
                        // Every status other than LoggedIn stops the teams collector and replaces
                        // the whole model with a fresh HomeModel, so collections, teams, assets
                        // and any open modal are dropped together.
                        teamsObserverJob?.cancel()
                        emitModel(HomeModel())
                    }
                }
            }
        }
        launch {
            observableActiveTeam.getSelectedTeamFlow().collect { activeTeam ->
                reduce { it.copy(activeTeam = activeTeam) }
            }
        }
        launch {
            // An empty list is treated as not loaded yet: the state becomes Loading and
            // getAllCollections is called, and its Result then sets Error or Idle. A non-empty
            // list is shown with Idle.
            observableCollections.collections.collect { collections ->
                if (collections.isNotEmpty()) {
                    reduce {
                        it.copy(
                            collections = collections,
                            collectionsState = LoadState.Idle
                        )
                    }
                } else {
                    reduce {
                        it.copy(
                            collections = collections,
                            collectionsState = LoadState.Loading
                        )
                    }
                    val result = getAllCollections.call()
                    if (result.isFailure) reduce { it.copy(collectionsState = LoadState.Error) }
                    if (result.isSuccess) reduce { it.copy(collectionsState = LoadState.Idle) }
                }
            }
        }
    }

    /**
     * Each branch first sets a busy state (Updating for create and update, Deleting for delete)
     * and then calls its use case; the when yields that call's Result.
     */
    private suspend fun handleCollections(action: HomeAction.CollectionAction) {
        val result = when (action) {
            is HomeAction.CollectionAction.CreateCollection -> {
                reduce { it.copy(collectionsState = LoadState.Updating) }
                createCollectionUseCase.call(action.name)
            }

            is HomeAction.CollectionAction.DeleteCollection -> {
                reduce { it.copy(collectionsState = LoadState.Deleting) }
                deleteCollectionById.call(action.collection.id)
            }

            is HomeAction.CollectionAction.UpdateCollection -> {
                reduce { it.copy(collectionsState = LoadState.Updating) }
                updateCollectionUseCase.call(
                    UpdateCollectionUseCase.Input(
                        collectionId = action.collection.id,
                        newName = action.name,
                    )
                )
            }
        }
        if (result.isSuccess) refreshHome()
        // Only failed deletes and updates send an error
        // notification. A failed create just falls through to the reset below.
        if (result.isFailure) {
            if (action is HomeAction.CollectionAction.DeleteCollection) {
                sendNotification.call(
                    NotificationParameters(
                        "Failed deleting collection.",
                        NotificationType.ERROR
                    )
                )
            } else if (action is HomeAction.CollectionAction.UpdateCollection) {
                sendNotification.call(
                    NotificationParameters(
                        "Failed editing collection.",
                        NotificationType.ERROR
                    )
                )
            }
        }
        // Runs after both success and failure, so every collection action ends with no modal and
        // an Idle state.
        reduce { it.copy(modal = ModalState.NoneModal, collectionsState = LoadState.Idle) }
    }

    /**
     * This when has no subject: CreateAction and the two named modal actions are matched by
     * equality, and ShowError and ShowInfo by type. An action that matches no branch changes
     * nothing.
     */
    private suspend fun handleModals(action: HomeAction.ModalAction) {
        when {
            action == CreateAction -> {
                reduce {
                    it.copy(modal = CreateModal)
                }
            }

            action is ShowError -> {
                reduce {
                    it.copy(modal = ErrorModal(action.error))
                }
            }

            action is ShowInfo -> {
                reduce {
                    it.copy(modal = InfoModal(action.info))
                }
            }

            action == HomeAction.ModalAction.Hide -> {
                reduce { it.copy(modal = ModalState.NoneModal) }
            }

            action == HomeAction.ModalAction.OpenTeam -> {
                // The team modal opens at once with whatever teams the model already holds; the
                // fresh fetch that follows reaches the modal only through the teams observer.
                reduce { it.copy(modal = ModalState.TeamModal(it.teams)) }
                fetchTeamsUseCase.call()
            }
        }
    }

    private suspend fun refreshHome() {
        // Loading is set only when no collections are shown, so a refresh keeps an existing list
        // on screen with its current state.
        reduce { if (it.collections.isEmpty()) it.copy(collectionsState = LoadState.Loading) else it }
        // Both fetches run in their own coroutines, so refreshHome returns without waiting for
        // them. Only the collections result changes collectionsState; the teams fetch result is
        // not read here.
        launch {
            val result = getAllCollections.call()
            if (result.isFailure) reduce { it.copy(collectionsState = LoadState.Error) }
            if (result.isSuccess) reduce { it.copy(collectionsState = LoadState.Idle) }
        }
        launch { fetchTeamsUseCase.call() }
    }

    private suspend fun runTeamsObserver() {
        // Only one teams observer runs at a time
        if (teamsObserverJob?.isActive == true) return
        // Teams are fetched before the collector starts only when the model holds none.
        if (state.value.teams.isEmpty()) fetchTeamsUseCase.call()
        teamsObserverJob = launch {
            observableUserTeam.teamsFlow.collect { teams ->
                reduce {
                    // When a TeamModal is open, its userTeams are swapped for the new list too, so
                    // an open team picker shows each emission.
                    it.copy(teams = teams, modal = if (it.modal is ModalState.TeamModal) (it.modal as ModalState.TeamModal).copy(userTeams = teams) else it.modal)
                }
            }
        }
    }

    override suspend fun process(action: HomeAction) {
        when (action) {
            is HomeAction.SetAssets -> {
                reduce { it.copy(assets = action.assets) }
            }
            is HomeAction.SelectAsset -> {

            }
            is HomeAction.RefreshHome -> refreshHome()
            is HomeAction.SelectTeam -> {
                // The model's activeTeam is not set here; it changes when the selected-team
                // collector in init sees the new team, and this branch only closes the modal.
                changeActiveTeamUseCase.call(action.team)
                reduce { it.copy(modal = ModalState.NoneModal) }
            }

            is HomeAction.UpdateAssetState -> {
                reduce { it.copy(assetState = action.state) }
            }

            is HomeAction.CollectionAction -> handleCollections(action)
            is HomeAction.ModalAction -> handleModals(action)
        }
    }
}
