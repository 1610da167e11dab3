/*
 * Drives navigation in a search flow whose state starts at Home, moves to a detail page when a
 * grid selection matches a loaded image, on to an edit page when the detail page requests editing,
 * and back one step on BackIntent. Child controllers' outputs reach process through
 * ControllerBridgeBuilder bridges, whose mapping lambdas return a flow intent or null to drop the
 * action. The search controller, list state holder and grid controller come from DI and are wired
 * once in init. The detail and editor controllers are built lazily by their getters, which require
 * the matching page state, and are stopped and cleared when BackIntent leaves that page.
 */
package search.flow

import app.asset.browser.AssetGridController
import app.asset.browser.AssetListIntent
import app.asset.browser.BrowserState
import app.asset.browser.bindAssetList
import app.assetaction.AssetAction
import app.assetaction.SearchController
import app.assetaction.bindAssetDetailController
import app.assetaction.bindAssetGridController
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailController
import app.assetdetail.AssetDetailModel
import app.assetdetail.bindController
import app.assetlist.AssetListStateHolder
import app.assetlist.AssetListStateHolderModel
import app.loadstate.LoadState
import app.mvi.ControllerBridgeBuilder
import asset.Asset
import editor.EditImageController
import editor.EditorState
import editor.EditorAction
import kotlinx.coroutines.launch
import mvi.Controller
import mvi.mviLogger
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class SearchFlowController(
    override val di: DI,
) : Controller<SearchUiState, SearchFlowIntent>(Home), DIAware {
    val searchController: SearchController by instance()
    /**
     * Its DI argument reads searchController, so the search controller is resolved first and its
     * observable assets feed this holder.
     */
    private val assetListStateHolder: AssetListStateHolder by instance(arg = searchController.observableAssets)
    val gridController: AssetGridController by instance()

    /**
     * Null whenever the detail page is not active; written only through setDetailController.
     */
    private var _detailController: AssetDetailController? = null
    private var _editImageController: EditImageController? = null

    // Page controllers are created on first access and kept until their page is left.
    val detailController: AssetDetailController
        get() = _detailController ?: createDetailController().also(::setDetailController)
    val editImageController: Controller<EditorState, EditorAction>
        get() = _editImageController ?: createEditImageController().also(::setEditImageController)

    init {
        // Connects the search controllers and routes their results into this flow.
        searchController.bindAssetGridController(gridController)
        gridController.bindAssetList(assetListStateHolder)

        val listBridge = ControllerBridgeBuilder(assetListStateHolder, this, mviLogger)
        listBridge.states(AssetListStateHolderModel::class).forwardIntents { list ->
            val isOnHome = state.value is Home
            // Leaves the current page when the list has been emptied, for example DetailPage goes
            // to Home and EditImagePage goes to DetailPage; on Home nothing is sent.
            if (!isOnHome && list.assets.isEmpty() && list.state == LoadState.Emptied) {
                BackIntent
            } else {
                null
            }
        }
        listBridge.coordinator.start()

        val searchBridge = ControllerBridgeBuilder(searchController, this, mviLogger)
        searchBridge.forwardIntentAs(
            { _, action ->
                when (action) {
                    is AssetAction.Close -> {
                        // Becomes ExitIntent state in process, which ends the flow.
                        CloseIntent
                    }

                    else -> {
                        null
                    }
                }
            },
        )
        searchBridge.coordinator.start()

        val gridBridge = ControllerBridgeBuilder(gridController, this, mviLogger)
        gridBridge.forwardIntentAs(
            { _, action ->
                when (action) {
                    is AssetListIntent.SelectionIntent.SelectAsset -> {
                        // A selection can only be resolved against a Loaded grid; in any other
                        // grid state it is dropped.
                        when (val gridState = gridController.state.value) {
                            is BrowserState.Loaded -> {
                                // Matches by id so that the ImageAsset held by the grid is the one
                                // used; if the id is absent or the list is null, no page opens.
                                val selectedAsset = gridState.assets?.firstOrNull {
                                    it.id == action.image.id
                                }
                                if (selectedAsset != null) {
                                    OpenAssetDetailIntent(selectedAsset)
                                } else {
                                    null
                                }
                            }

                            else -> {
                                null
                            }
                        }
                    }

                    else -> {
                        null
                    }
                }
            },
        )
        gridBridge.coordinator.start()
    }

    // Creates the controller of the detail page and connects it to this flow.
    private fun createDetailController(): AssetDetailController {
        val page = state.value as? DetailPage ?: run {
            // Not on the detail page: return to the search page and fail.
            launch {
                emitModel(Home)
            }
            error("SearchFlowModel.Page.Detail expected.")
        }
        // Each call yields a controller bound to the asset of the current DetailPage.
        return direct.instance<Asset.ImageAsset, AssetDetailController>(
            arg = page.asset,
        ).apply {
            val detailBridge = ControllerBridgeBuilder(this, this@SearchFlowController, mviLogger)
            detailBridge.forwardIntentAs(
                { state, intent ->
                    when (intent) {
                        is AssetDetailAction.AssetAction.EditAsset -> {
                            (state as? AssetDetailModel)?.let {
                                // Edits the highlighted asset from the detail state, not the page
                                // asset; any other state type drops the request.
                                OpenEditImageIntent(it.highlightedAsset)
                            }
                        }
                        else -> null
                    }
                },
            )
            detailBridge.forwardIntentAs(
                { _, action ->
                    when (action) {
                        is AssetDetailAction.ModalChoice.Leave -> {
                            // Leaving goes back to Home and releases this controller.
                            BackIntent
                        }
                        else -> null
                    }
                },
            )
            detailBridge.coordinator.start()
            // Gives the detail controller the same list state holder that the grid uses.
            bindController(assetListStateHolder)
        }
            .also {
                searchController.bindAssetDetailController(it)
            }
    }

    // Creates the controller of the image editing page and connects it to this flow.
    private fun createEditImageController(): EditImageController {
        val page = state.value as? EditImagePage ?: run {
            // Not on the image editing page: return to the search page and fail.
            launch {
                emitModel(Home)
            }
            error("SearchFlowModel.Page.EditImage expected.")
        }
        // The editor is keyed by the asset carried in the current EditImagePage.
        return direct.instance<Asset, EditImageController>(
            arg = page.asset,
        ).apply {
            val editBridge = ControllerBridgeBuilder(this, this@SearchFlowController, mviLogger)
            editBridge.forwardIntentAs(
                { _, action ->
                    when (action) {
                        is EditorAction.Output.Close -> {
                            // Closing the editor returns to DetailPage with the same asset.
                            BackIntent
                        }
                        else -> null
                    }
                },
            )
            editBridge.coordinator.start()
        }
    }

    // Keeps the detail controller; passing null stops and releases the current one.
    private fun setDetailController(factory: AssetDetailController?) {
        // With null, the current controller is stopped and then cleared by the else branch; with a
        // new controller while one is held, the old one is kept and an error is logged.
        if (factory == null) {
            _detailController?.stop()
        }

        if (_detailController != null && factory != null) {
            logger.error { "AssetDetailController already initialized." }
        } else {
            _detailController = factory
        }
    }

    // Keeps the image editing controller; passing null stops and releases the current one.
    private fun setEditImageController(factory: EditImageController?) {
        // Same rule as setDetailController: null stops and clears, and a second non-null value is
        // refused with an error log.
        if (factory == null) {
            _editImageController?.stop()
        }

        if (_editImageController != null && factory != null) {
            logger.error { "EditImageController already initialized." }
        } else {
            _editImageController = factory
        }
    }

    override suspend fun process(intent: SearchFlowIntent) {
        when (intent) {
            CloseIntent -> {
                emitModel(ExitIntent)
            }
            is OpenAssetDetailIntent -> {
                // Opening replaces the state whatever page is current.
                emitModel(DetailPage(intent.asset))
            }
            is OpenEditImageIntent -> {
                emitModel(EditImagePage(intent.asset))
            }
            BackIntent -> {
                // BackIntent depends on the current page, so it is applied as a reduction of the
                // current state.
                reduce {
                    when (this) {
                        is DetailPage -> {
                            // Releasing here means the next detail page builds a fresh controller
                            // for its asset.
                            setDetailController(null)
                            Home
                        }

                        is EditImagePage -> {
                            // Only the editor is released, so the detail getter keeps returning
                            // the existing detail controller for the restored DetailPage.
                            setEditImageController(null)
                            DetailPage(
                                asset = this.asset,
                            )
                        }
                        else -> ExitIntent
                    }
                }
            }
        }
    }
}
