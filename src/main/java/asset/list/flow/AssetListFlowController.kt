/*
 * Coordinates one asset flow made of three screens: a grid of assets, a detail view of one asset,
 * and an image editor, with the current page held as this controller's model. Each child
 * controller is created on first request through a getter and bridged back, so some of its intents
 * become NavEvents that process turns into a new page. The grid is built once and shares the list
 * controller and state holder with the detail view. The detail and editor factories read the asset
 * from the current page, so the matching Open action must already be processed before their getter
 * is called. Going back from the editor returns to the detail view of the same asset, and going
 * back from the detail view returns to the grid.
 */
package asset.list.flow

import analytics.AnalyticsUseCase
import app.analytics.events.Events
import app.asset.browser.AssetGridController
import app.asset.browser.AssetListIntent
import app.asset.browser.BrowserState
import app.asset.browser.bindAssetList
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailController
import app.assetdetail.AssetDetailModel
import app.assetdetail.bindController
import app.assetlist.AssetListStateHolder
import app.assetlist.AssetListStateHolderModel
import app.assets.presentation.AssetListController
import app.assets.presentation.bindAssetDetail
import app.assets.presentation.bindAssetGrid
import collection3.CollectionId
import app.loadstate.LoadState
import asset.Asset
import editor.EditImageController
import editor.EditorAction
import editor.EditorState
import kotlinx.coroutines.launch
import app.mvi.ControllerBridgeBuilder
import mvi.Controller
import mvi.defaultLogger
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The flow starts on the grid page; collectionId only chooses which list controller binding is
 * used.
 */
class AssetListFlowController(override val di: DI, collectionId: CollectionId?) :
    Controller<ScreenEvent, NavEvent>(
        initialModel = GridAction
    ), DIAware {

    // Clearing disposes the current controller; an existing controller is never replaced.
    private var detailController: AssetDetailController? = null
        set(controller) {
            if (controller == null) {
                field?.dispose()
            }
            if (field != null && controller != null) {
                logger.error { "AssetDetailController already initialized." }
                return
            }
            field = controller
        }

    // Clearing disposes the current controller; an existing controller is never replaced.
    private var editImageController: EditImageController? = null
        set(controller) {
            if (controller == null) {
                field?.dispose()
            }
            if (field != null && controller != null) {
                logger.error { "EditImageController already initialized." }
                return
            }
            field = controller
        }

    /**
     * Logs one analytics event per flow instance without blocking construction; collectionId may
     * be null here.
     */
    init {
        launch {
            val logAnalytics: AnalyticsUseCase by instance()
            logAnalytics(Events.appEvents.clickImagesEvent(collectionId))
        }
    }

    /**
     * A non-null collectionId selects the argument-keyed binding, and null selects the plain
     * binding.
     */
    private val assetListController: AssetListController by lazy {
        if (collectionId != null) {
            direct.instance<CollectionId, AssetListController>(arg = collectionId)
        } else {
            direct.instance<AssetListController>()
        }
    }

    /**
     * The argument is evaluated when the delegate is created, so the lazy list controller is built
     * during construction.
     */
    private val assetListStateHolder: AssetListStateHolder by instance(arg = assetListController.pullingAgent)

    private val gridController: AssetGridController by lazy {
        // The grid receives the filter as it is on first access only.
        val query = assetListController.state.value.filter
        val gridController: AssetGridController = direct.instance(arg = query)
        gridController.bindAssetList(assetListStateHolder)
        assetListController.bindAssetGrid(gridController)

        // Leave the flow once the list has been emptied.
        val holderBinder = ControllerBridgeBuilder(assetListStateHolder, this, defaultLogger())
        holderBinder.states(AssetListStateHolderModel::class).forwardIntent {
            if (it.assets.isEmpty() && it.state == LoadState.Emptied) CloseAction else null
        }
        holderBinder.build().start()

        val gridBinder = ControllerBridgeBuilder(gridController, this, defaultLogger())
        gridBinder.forwardIntentAs { _, action ->
            (action as? AssetListIntent.SelectionIntent.Close)?.let { CloseAction }
        }
        // A selection maps to a detail page only when the grid is Loaded and holds an asset with
        // the same id; otherwise it yields null and nothing is forwarded.
        gridBinder.forwardIntentAs { _, action ->
            (action as? AssetListIntent.SelectionIntent.SelectAsset)?.let { selected ->
                (gridController.state.value as? BrowserState.Loaded)?.assets
                    ?.firstOrNull { it.id == selected.image.id }
                    ?.let { OpenAssetDetailAction(it) }
            }
        }
        gridBinder.build().start()

        gridController
    }

    private fun newAssetDetailController(): AssetDetailController {
        // The detail controller takes its asset from the page, so the model must already be a
        // DetailAction.
        val page = state.value
        // On a wrong page the model is reset to the grid asynchronously, and error throws
        // IllegalStateException to the caller.
        if (page !is DetailAction) {
            launch {
                setModel(GridAction)
            }
            error("AssetListFlowModel.Page.Gallery expected.")
        }
        val asset = page.asset
        val detailController: AssetDetailController = direct.instance(arg = asset)
        // Binding to the shared state holder and the list controller keeps the detail view in step
        // with the grid's data.
        detailController.bindController(assetListStateHolder)
        assetListController.bindAssetDetail(detailController)

        val binder = ControllerBridgeBuilder(detailController, this, defaultLogger())
        // Only the EditAsset intent maps, and it uses the asset in the detail state.
        binder.forwardIntentAs { state, intent ->
            if (intent !is AssetDetailAction.AssetAction.EditAsset) {
                null
            } else {
                (state as? AssetDetailModel)?.let { OpenEditImageAction(it.highlightedAsset) }
            }
        }
        binder.build().start()

        return detailController
    }

    private fun newEditImageController(): EditImageController {
        val page = state.value
        if (page !is EditImageAction) {
            launch {
                setModel(GridAction)
            }
            error("AssetListFlowModel.Page.EditImage expected.")
        }
        val asset = page.asset
        // The editor is resolved for the asset of the current EditImageAction page.
        val controller = direct.instance<Asset, EditImageController>(arg = asset)

        val binder = ControllerBridgeBuilder(controller, this, defaultLogger())
        // Leaving the editor becomes BackAction, which moves from EditImageAction(a) to
        // DetailAction(a).
        binder.forwardIntentAs { _, action ->
            (action as? EditorAction.ConfirmAction.Leave)?.let { BackAction }
        }
        binder.build().start()

        return controller
    }

    override suspend fun process(action: NavEvent) {
        when (action) {
            CloseAction -> {
                // Clearing the field disposes the detail controller through its setter.
                setModel(ExitAction)
                detailController = null
            }
            is OpenAssetDetailAction -> setModel(
                DetailAction(
                    action.asset
                )
            )
            is OpenEditImageAction -> setModel(
                EditImageAction(
                    action.asset
                )
            )
            // Transforms the current page. EditImageAction(a) becomes DetailAction(a) and
            // DetailAction becomes GridAction, and the controller of the page being left is
            // disposed. Any other page is returned unchanged.
            BackAction -> model {
                when (this) {
                    is DetailAction -> {
                        detailController = null
                        GridAction
                    }
                    is EditImageAction -> {
                        editImageController = null
                        DetailAction(
                            asset
                        )
                    }
                    else -> this
                }
            }
        }
    }

    /**
     * The first call runs the lazy grid setup, including its bridges.
     */
    fun getAssetGridController(): AssetGridController {
        return gridController
    }

    fun getDetailController(): AssetDetailController {
        // Caches the new controller in the field, so later calls reuse it until BackAction or
        // CloseAction clears it.
        return detailController ?: newAssetDetailController().also { detailController = it }
    }

    fun getEditImageController(): Controller<EditorState, EditorAction> {
        // Caches like getDetailController, but exposes only the generic Controller type.
        return editImageController ?: newEditImageController().also { editImageController = it }
    }
}
