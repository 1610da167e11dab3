package asset.list.flow

import analytics.AnalyticsUseCase
import app.analytics.events.Events
import app.asset.browser.AssetGridAction
import app.asset.browser.AssetGridController
import app.asset.browser.AssetGridState
import app.asset.browser.bindGridStateHolder
import app.assetdetail.AssetDetailAction
import app.assetdetail.AssetDetailController
import app.assetdetail.AssetDetailState
import app.assetdetail.bindListStateHolder
import app.assetlist.AssetListHolderState
import app.assetlist.AssetListStateHolder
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
import mvi.Controller
import mvi.defaultLogger
import mvi.binder.ControllerBinder
import mvi.binding.Mapper
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Drives navigation between the asset grid, the asset detail and the image editor. The state is
 * the screen on show, starting at the gallery.
 */
class AssetListFlowController(override val di: DI, collectionId: CollectionId?) :
    Controller<ScreenEvent, CloseAction>(
        initialState = ScreenEvent.GalleryScreen
    ), DIAware {

    // Clearing disposes the current controller; an existing controller is never replaced.
    private var detailController: AssetDetailController? = null
        set(controller) {
            // Disposal runs before the guard, so clearing always disposes the held controller and
            // then stores null.
            if (controller == null) {
                field?.dispose()
            }
            // A second controller is refused and the first one stays in use.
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

    init {
        launch {
            val logAnalytics: AnalyticsUseCase by instance()
            // Logged once per flow, off the constructor path; a null collectionId is passed
            // through unchanged.
            logAnalytics(Events.assetList.view(collectionId))
        }
    }

    private val assetListController: AssetListController by lazy {
        if (collectionId != null) {
            direct.instance<CollectionId, AssetListController>(arg = collectionId)
        } else {
            direct.instance<AssetListController>()
        }
    }

    /**
     * The argument is evaluated during construction, which builds assetListController early. It
     * must stay declared after that property.
     */
    private val assetListStateHolder: AssetListStateHolder by instance(arg = assetListController.filter)

    private val gridController: AssetGridController by lazy {
        // The query is read once, when the grid is first requested.
        val query = assetListController.state.value.query
        val gridController: AssetGridController = direct.instance(arg = query)
        gridController.bindGridStateHolder(assetListStateHolder)
        assetListController.bindAssetGrid(gridController)

        // Leave the flow once the list has been emptied.
        val holderBinder = ControllerBinder(assetListStateHolder, this, defaultLogger())
        holderBinder.StateBinder(AssetListHolderState::class).map {
            // Both conditions are needed: an empty list in any other load state keeps the flow
            // open. Null emits no action.
            if (it.assets.isEmpty() && it.loadState == LoadState.Emptied) CloseAction.FinishAction else null
        }
        holderBinder.binding.start()

        val gridBinder = ControllerBinder(gridController, this, defaultLogger())
        gridBinder.ActionBinder().binding.mappers.add(Mapper { _, action ->
            (action as? AssetGridAction.Output.Close)?.let { CloseAction.FinishAction }
        })
        // The asset comes from the grid's loaded state. If the grid is not Loaded or the id is
        // absent, no detail opens.
        gridBinder.ActionBinder().binding.mappers.add(Mapper { _, action ->
            (action as? AssetGridAction.Output.AssetSelected)?.let { selected ->
                (gridController.state.value as? AssetGridState.Loaded)?.assets
                    ?.firstOrNull { it.id == selected.asset.id }
                    ?.let { CloseAction.OpenDetail(it) }
            }
        })
        gridBinder.binding.start()

        gridController
    }

    private fun newAssetDetailController(): AssetDetailController {
        val page = state.value
        // The state must already be DetailScreen. Otherwise the flow resets to the gallery and
        // throws; the reset is sent asynchronously, after the throw.
        if (page !is ScreenEvent.DetailScreen) {
            launch {
                send(ScreenEvent.GalleryScreen)
            }
            error("AssetListFlowModel.Page.Gallery expected.")
        }
        val asset = page.asset
        val detailController: AssetDetailController = direct.instance(arg = asset)
        detailController.bindListStateHolder(assetListStateHolder)
        assetListController.bindAssetDetail(detailController)

        val binder = ControllerBinder(detailController, this, defaultLogger())
        // Only the EditImage intent maps, and it uses the asset in the detail state.
        binder.ActionBinder().binding.mappers.add(Mapper { state, intent ->
            if (intent !is AssetDetailAction.Intent.EditImage) {
                null
            } else {
                (state as? AssetDetailState)?.let { CloseAction.OpenEditImage(it.asset) }
            }
        })
        binder.ActionBinder().binding.mappers.add(Mapper { _, action ->
            (action as? AssetDetailAction.Output.Close)?.let { CloseAction.Back }
        })
        binder.binding.start()

        return detailController
    }

    private fun newEditImageController(): EditImageController {
        val page = state.value
        if (page !is ScreenEvent.EditImageScreen) {
            launch {
                send(ScreenEvent.GalleryScreen)
            }
            error("AssetListFlowModel.Page.EditImage expected.")
        }
        val asset = page.asset
        val controller = direct.instance<Asset, EditImageController>(arg = asset)

        val binder = ControllerBinder(controller, this, defaultLogger())
        binder.ActionBinder().binding.mappers.add(Mapper { _, action ->
            (action as? EditorAction.Output.Close)?.let { CloseAction.Back }
        })
        binder.binding.start()

        return controller
    }

    override suspend fun process(action: CloseAction) {
        when (action) {
            CloseAction.FinishAction -> {
                send(ScreenEvent.ExitScreen)
                detailController = null
            }
            is CloseAction.OpenDetail -> send(
                ScreenEvent.DetailScreen(
                    action.asset
                )
            )
            is CloseAction.OpenEditImage -> send(
                ScreenEvent.EditImageScreen(
                    action.asset
                )
            )
            // Back pops one level: editor to detail on the same asset, detail to gallery. Other
            // screens stay as they are.
            CloseAction.Back -> model {
                when (this) {
                    is ScreenEvent.DetailScreen -> {
                        // Disposes the controller so the next getDetailController call builds a
                        // fresh one.
                        detailController = null
                        ScreenEvent.GalleryScreen
                    }
                    is ScreenEvent.EditImageScreen -> {
                        editImageController = null
                        ScreenEvent.DetailScreen(
                            asset
                        )
                    }
                    else -> this
                }
            }
        }
    }

    fun getAssetGridController(): AssetGridController {
        return gridController
    }

    fun getDetailController(): AssetDetailController {
        // Built on first request for the current detail screen, then reused until Back or Finish
        // clears it.
        return detailController ?: newAssetDetailController().also { detailController = it }
    }

    fun getEditImageController(): Controller<EditorState, EditorAction> {
        return editImageController ?: newEditImageController().also { editImageController = it }
    }
}
