/*
 * Tracks which Home flow page is shown (Home, Detail or EditImage) and builds the child controller
 * each page needs, wiring their actions back into this store through ControllerBridge
 * coordinations. OpenAssetDetail and OpenEditImage replace the page, while Back steps one level up
 * and clears the matching child controller, whose setter disposes it. The detail and editor
 * controllers are created when their getters are first read, and that code reads the current
 * state, so they must be requested only while the matching page is shown. listStateHolder links
 * the recent-asset controller, the home controller and this store.
 */
package app.home.flow

import app.assetdetail.AssetDetailController
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailModel
import app.assetdetail.bindController
import app.assetlist.AssetListStateHolder
import app.home.HomeAction
import app.home.HomeController
import app.home.setUpAssetList
import app.mvi.ControllerBridge
import asset.Asset
import asset.Asset.ImageAsset
import com.almenix.sdk.presentation.home.asset.HomeListState
import com.almenix.sdk.presentation.home.asset.RecentAssetController
import app.assets.presentation.AssetListAction as RecentAssetIntent
import coordination.IntentCoordination
import editor.EditImageController
import editor.EditorAction
import editor.EditorState
import kotlinx.coroutines.launch
import mvi.Action
import mvi.Controller
import mvi.ViewState
import mvi.defaultLogger
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Home flow controller.
 * Navigates between the home page, the asset detail and the image editor.
 */
class HomeFlowStore(
    override val di: DI,
) : Controller<HomeFlowState, HomeFlowIntent>(
    initialModel = HomeFlowState.Home
), DIAware {

    private val recentAssetController: RecentAssetController by instance()
    /**
     * Resolved with the recent controller's pullingAgent as its argument, so the first access also
     * resolves recentAssetController.
     */
    private val assetListStateHolder: AssetListStateHolder by instance(
        arg = recentAssetController.pullingAgent
    )

    private var detailController: AssetDetailController? = null
        set(value) {
            // Assigning null disposes the held controller before clearing it, which is how Back
            // releases the detail page.
            if (value == null) {
                field?.dispose()
            }
            // A second non-null assignment is refused and logged, and the existing controller is
            // kept, so a replacement has to go through null first.
            if (field != null && value != null) {
                logger.error { "AssetDetailController already initialized." }
                return
            }
            field = value
        }

    /**
     * Follows the same null-disposes and refuse-second-assignment rules as detailController.
     */
    private var editController: EditImageController? = null
        set(value) {
            if (value == null) {
                field?.dispose()
            }
            if (field != null && value != null) {
                logger.error { "EditImageController already initialized." }
                return
            }
            field = value
        }

    /**
     * Built once, on first access, and sets up three bridges: recent to home, home to recent, and
     * home to this store.
     */
    val listStateHolder: HomeController by lazy {
        val homeController = direct.instance<HomeController>()
        homeController.setUpAssetList(assetListStateHolder)

        // Each HomeListState from the recent-asset controller becomes an UpdateAssetState action
        // on the home controller.
        ControllerBridge(recentAssetController, homeController, defaultLogger).also { recentToHomeComponent ->

            recentToHomeComponent
                .states(HomeListState::class)
                .forwardIntents {
                    // Every HomeListState emission pushes its load state into the home controller.
                    HomeAction.UpdateAssetState(it.state)
                }

            recentToHomeComponent.coordinator.start()

        }

        // Only RefreshHome is forwarded, as a Refresh to the recent-asset controller, and every
        // other home action maps to null.
        ControllerBridge(homeController, recentAssetController, defaultLogger).also { homeToRecentComponent ->

            homeToRecentComponent
                .components
                .add(
                    IntentCoordination<Action> { _, action ->
                        if (action is HomeAction.RefreshHome) RecentAssetIntent.Refresh
                        else null
                    }
                )

            homeToRecentComponent.coordinator.start()
        }


        // Home selections open the detail page here, and an asset that is not an ImageAsset maps
        // to null, so selecting it does nothing in this flow.
        ControllerBridge(homeController, this, defaultLogger).also { homeToHomeFlowComponent ->

            homeToHomeFlowComponent
                .components
                .add(
                    IntentCoordination<Action> { _, action ->

                        if (action is HomeAction.SelectAsset) {
                            when (val asset = action.image) {
                                is ImageAsset -> OpenAssetDetail(
                                    asset = asset
                                )

                                else -> null
                            }
                        }
                        else null
                    }
                )

            homeToHomeFlowComponent
                .coordinator
                .start()
        }

        homeController
    }

    /**
     * Builds a controller on the first read after it was null, which requires the current page to
     * be Detail.
     */
    val assetDetailController: AssetDetailController
        get() = detailController
            ?: createDetailController().also { detailController = it }

    /**
     * Typed as the generic Controller, so callers do not see the EditImageController type.
     */
    val editImageController: Controller<EditorState, EditorAction>
        get() = editController
            ?: createEditImageController().also { editController = it }

    /**
     * Handle high-level Home flow intents.
     */
    override suspend fun handleIntent(
        intent: HomeFlowIntent
    ) {
        when (intent) {
            is OpenAssetDetail -> {
                // Replaces whatever page is current without checking it.
                setModel(Detail(intent.asset))
            }

            is OpenEditImage -> {
                setModel(EditImage(intent.asset))
            }

            Back -> {

                // The value the block returns becomes the new page, with the current page as its
                // receiver.
                model {
                    when (this) {
                        is Detail -> {

                            // Clearing disposes the detail controller, so reopening a detail page
                            // later builds a new one bound to the new asset.
                            detailController = null
                            HomeFlowState.Home
                        }

                        is EditImage -> {

                            // Only the editor is released, and detailController is left as is, so
                            // the detail page comes back with its existing controller for the same
                            // asset.
                            editController = null

                            Detail(
                                asset = asset
                            )
                        }

                        else -> this
                    }
                }

            }

        }

    }

    /**
     * Build the detail controller for the open Detail page and wire its intents to this flow.
     */
    private fun createDetailController(): AssetDetailController {
        // Reads the current page once, so the asset used below is the one shown when the
        // controller was requested.
        val currentState = state.value
        if (currentState !is Detail) {

            // Return to the home page before failing
            launch {
                // The reset is launched rather than awaited, so the error below is thrown first
                // and the page changes to Home afterwards.
                setModel(HomeFlowState.Home)
            }


            error("NewHomeFlowModel.Page.Home expected.")
        }

        // Resolved with the page's ImageAsset as the argument.
        val detailController: AssetDetailController = direct.instance<ImageAsset, AssetDetailController>(
            arg = currentState.asset
        )



        // EditAsset becomes OpenEditImage only when the emitting state is an AssetDetailModel.
        // Otherwise nothing is forwarded.
        ControllerBridge(detailController, this, defaultLogger)
            .also { childToParentComponent ->
                childToParentComponent
                    .components
                    .add(
                        IntentCoordination<Action>(
                            map = { state, intent ->
                                if (intent is AssetDetailAction.AssetAction.EditAsset) {
                                    (state as? AssetDetailModel)?.let { OpenEditImage(it.highlightedAsset) }
                                }
                                else null
                            }
                        )
                    )

                // A Leave choice in the detail modal becomes Back, which returns to Home and
                // disposes this controller.
                childToParentComponent
                    .components
                    .add(
                        IntentCoordination<Action>(
                            map = { _, action ->


                                if (action is AssetDetailAction.ModalChoice.Leave) {

                                    Back
                                }
                                else null
                            }
                        )
                    )

                childToParentComponent.coordinator.start()
            }

        // Binds the shared list holder after the bridges are set up, and this is the controller
        // the getter stores.
        detailController.bindController(assetListStateHolder)
        return detailController
    }

    /**
     * Build the image editor controller and route its leave action back to this flow.
     */
    private fun createEditImageController(): EditImageController {
        // Same guard as the detail controller, but it requires the EditImage page.
        val currentState = state.value
        if (currentState !is EditImage) {

            // Return to the home page before failing
            launch {
                setModel(HomeFlowState.Home)
            }

            error("NewHomeFlowModel.Page.EditImage expected.")
        }
        val imageAsset = currentState.asset

        // Resolved under the Asset type, with the page's ImageAsset as the argument.
        val editImageController: EditImageController = direct.instance<Asset, EditImageController>(
            arg = imageAsset
        )

        // The chained coordinator call starts this same bridge, because also returns the bridge.
        ControllerBridge(editImageController, this, defaultLogger)
            .also { childToParentComponent ->
                childToParentComponent
                    .components
                    .add(
                        IntentCoordination<Action>(
                            map = { _, action ->
                                if (action is EditorAction.ConfirmAction.Leave) {
                                    // Leaving the editor maps to Back, which restores the Detail
                                    // page for the same asset and disposes the editor.
                                    Back
                                }
                                else null
                            }
                        )
                    )

            }
            .coordinator
            .start()

        return editImageController
    }
}
