package app.home.user

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.bottomsheet.CollectionEditionBottomSheet
import app.bottomsheet.ConfirmDeletionBottomSheet
import app.bottomsheet.TeamSelectionBottomSheet
import app.button.ButtonShape
import app.button.ScIconButtons
import app.button.ScIconButtonsSizes
import app.collection3.Collection as Collection2
import app.home.CreateModal
import app.home.ErrorModal
import app.home.HomeModel
import app.home.InfoModal
import app.home.ModalState.NoneModal
import app.home.ModalState.TeamModal
import app.home.content.AssetActions
import app.home.content.AssetCollections
import app.home.content.RecentAssets
import app.loadstate.LoadState
import app.navigation3.ScenarioAppState
import app.resources.R
import app.tabs.TabsScaffold
import app.ui.bottomsheet.ScBottomSheetLayout
import asset.Asset
import compose.spacer.SpacerSize
import compose.spacer.toDp
import team.UserTeam
import ui.home.appbar.HomeTopAppBarContent

/**
 * Stateless home screen. It reads everything from model and hands every user action to the caller
 * through callbacks, so it never changes state itself.
 */
@Composable
fun UserAtHomeRoute(
    appState: ScenarioAppState,
    model: HomeModel,
    onTeamChange: () -> Unit,
    onHideModal: () -> Unit,
    selectTeam: (UserTeam) -> Unit,
    navigateToSearch: () -> Unit,
    navigateToGeneration: () -> Unit,
    openAssetDetail: (Asset.ImageAsset) -> Unit,
    navigateToAllAssets: () -> Unit,
    onAddNewCollection: () -> Unit,
    onOpenCollection: (Collection2) -> Unit,
    onCreateCollection: (String) -> Unit,
    onAskForCollectionDeletion: (Collection2) -> Unit,
    onDeleteCollection: (Collection2) -> Unit,
    onAskForCollectionUpdate: (Collection2) -> Unit,
    onUpdateCollection: (Collection2, name: String) -> Unit,
    refreshHome: () -> Unit,
) {
    // The sheet is shown whenever model.modal is not NoneModal, and the modal type picks its
    // content. The loading flags come from the shared collectionsState: the edition sheets show
    // loading only while it is Updating, and the deletion sheet only while it is Deleting.
    ScBottomSheetLayout(
        sheetContent = {
            when (val modal = model.modal) {
                is InfoModal -> CollectionEditionBottomSheet(
                    collection = modal.collection,
                    isLoading = model.collectionsState == LoadState.Updating,
                    onSubmit = {
                        onUpdateCollection(modal.collection, it)
                    },
                    onDismiss = onHideModal
                )

                is ErrorModal -> ConfirmDeletionBottomSheet(
                    isDeleting = model.collectionsState == LoadState.Deleting,
                    onDismiss = onHideModal,
                    onConfirm = {
                        onDeleteCollection(modal.collection)
                    }
                )

                is TeamModal -> TeamSelectionBottomSheet(
                    selectedTeamState = model.activeTeam,
                    teamModal = model.modal,
                    onSelectTeam = selectTeam,
                    onDismiss = onHideModal,
                )

                // Here no collection is passed, so the same edition sheet opens empty. The
                // submitted name goes straight to onCreateCollection.
                CreateModal -> CollectionEditionBottomSheet(
                    isLoading = model.collectionsState == LoadState.Updating,
                    onSubmit = onCreateCollection,
                    onDismiss = onHideModal,
                )

                // Nothing is drawn here, because visible is false for NoneModal.
                NoneModal -> Unit
            }
        },
        visible = model.modal != NoneModal,
        onDismiss = onHideModal,
        content = {
            val selectedTeam by remember(model) { derivedStateOf { model.activeTeam } }

            TabsScaffold(
                appState = appState,
                topBar = {
                    HomeTopAppBarContent(
                        selectedTeam = selectedTeam,
                        onTeamChange = onTeamChange,
                        navigateToSearch = navigateToSearch
                    )
                },
                floatingActionButton = {
                    ScIconButtons.primary(
                        icon = painterResource(R.drawable.ic_sparks),
                        size = ScIconButtonsSizes.large(),
                        shape = ButtonShape.CIRCLE,
                        onClick = navigateToGeneration
                    )
                },
                content = { innerPadding ->
                    Column(
                        Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                    ) {
                        RecentAssets(
                            assets = model.assets,
                            assetState = model.assetState,
                            onNavigateToDetail = openAssetDetail,
                            onNavigateToAllAssets = navigateToAllAssets,
                            refreshHome = refreshHome
                        )
                        // The import action reuses navigateToAllAssets rather than taking its own
                        // callback.
                        AssetActions(
                            needToImportAssets = navigateToAllAssets
                        )
                        // Cancelling a collections load calls refreshHome, which reloads the whole
                        // home screen, not just the collections.
                        AssetCollections(
                            collectionsState = model.collectionsState,
                            collections = model.collections,
                            onAddCollection = onAddNewCollection,
                            onNavigateToCollection = onOpenCollection,
                            onRequestCollectionDeletion = onAskForCollectionDeletion,
                            onRequestCollectionEdition = onAskForCollectionUpdate,
                            onCancelLoading = refreshHome,
                        )

                        Spacer(
                            modifier = Modifier.height(SpacerSize.XXLarge.toDp())
                        )
                    }
                }
            )
        }
    )

    // The Unit key makes this run once each time the route enters composition. Recompositions and
    // new model values do not run it again.
    LaunchedEffect(Unit) {
        // This loads the home data on entry, so the lists start out showing whatever model holds
        // until the refresh lands.
        refreshHome()
    }
}
