package a7

import androidx.lifecycle.ViewModel
import app.telemetry.tags
import gi.a_2
import gi.g_2
import gi.h_2
import kotlinx.coroutines.flow.StateFlow
import mvi.Action
import mvi.Controller
import mvi.ViewState

abstract class ControllerViewModel<M : ViewState, I : Action>(
    private val controller: Controller<M, I>,
    loggerFactory: h_2 = tags
) : ViewModel() {

    /**
     * The logger is tagged with ControllerViewModel, not the concrete subclass.
     */
    private val logger = a_2.a(loggerFactory, ControllerViewModel::class)

    /**
     * The controller's state is read on first access instead of at construction.
     */
    val state: StateFlow<M> by lazy { controller.state }

    fun sendIntent(intent: I) = controller.sendIntent(intent)

    override fun onCleared() {
        // Debug entry, handed to every log frontend
        val entry = logger.a(g_2.c_2.DEBUG, null, emptyMap())
        // A null entry means nothing is formatted and no frontend is called.
        if (entry != null) {
            val text = logger.b("$this # onCleared()", entry)
            for (frontend in logger.c()) {
                frontend.a(entry, text)
            }
        }
        // The controller is stopped before the base ViewModel finishes clearing.
        controller.stop2()
        super.onCleared()
    }
}
