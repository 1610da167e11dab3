/*
 * Wraps a Controller in an Android ViewModel: the UI reads its state and sends intents through it,
 * and onCleared calls stop2 on the controller.
 */
package a7

import androidx.lifecycle.ViewModel
import app.telemetry.getTags
import kotlinx.coroutines.flow.StateFlow
import mvi.Action
import mvi.Controller
import mvi.ViewState
import org.kodein.log.LoggerFactory
import org.kodein.log.newLogger

abstract class ControllerViewModel<M : ViewState, I : Action>(
    private val controller: Controller<M, I>,
    loggerFactory: LoggerFactory = getTags()
) : ViewModel() {

    private val logger = loggerFactory.newLogger(ControllerViewModel::class)

    /**
     * Lazy, so controller.state is first read when something collects it.
     */
    val state: StateFlow<M> by lazy { controller.state }

    fun sendIntent(intent: I) = controller.sendIntent(intent)

    override fun onCleared() {
        logger.debug { "$this # onCleared()" }
        controller.stop2()
        super.onCleared()
    }
}
