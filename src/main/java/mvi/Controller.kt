package mvi

import app.telemetry.getTags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import logging.LoggerFactory
import logging.d
import logging.e
import logging.logger

/**
 * The base of every screen controller: intents sent with [intent] (or [sendIntent], [dispatch],
 * [send], [emit]) are handled one at a time by [process]; [reduce] (or [model], [reduceSuspend])
 * and [emitModel] (or [setModel]) change the model that [state] (or [model]) holds; [stop] (or
 * [stop2], [dispose]) ends both.
 */
abstract class Controller<M : ViewState, I : MVI.Intent>(
  initialModel: M,
  coroutineScope: CoroutineScope = MainScope(),
  loggerFactory: LoggerFactory = getTags()
) : CoroutineScope by coroutineScope {

  protected val logger: Logger = logger(loggerFactory, this::class)

  private val mutableState = MutableStateFlow(initialModel)
  val state = mutableState.asStateFlow()

  /** The state flow under the name some screens collect. */
  val model: StateFlow<M> get() = state

  /**
   * Replay of 1 lets a late subscriber to intentFlow receive the latest intent.
   */
  private val intents = MutableSharedFlow<I>(replay = 1)
  val intentFlow = intents.asSharedFlow()

  /**
   * With no buffer, emit suspends until the reducer collector takes the reducer.
   */
  private val reducers: MutableSharedFlow<M.() -> M> = MutableSharedFlow()

  init {
    logger.d { "initial model=$initialModel" }

    // process runs one intent at a time, so a slow process delays later intents.
    launch { intents.collect(::process) }
      .invokeOnCompletion { logger.d { "$this intent collector completed." } }

    // Applies each emitted reducer to the current model; a failing reducer is logged and skipped.
    launch {
      reducers.collect { reducer ->
        runCatching { reducer(mutableState.value) }
          .onFailure { logger.e(it) { "Reducer failed." } }
          .onSuccess { newModel ->
            logger.d { "model=$newModel" }
            mutableState.update { newModel }
          }
      }
    }
  }

  fun intent(intent: I) {
    logger.d { "intent=$intent" }
    launch { intents.emit(intent) }
  }

  fun sendIntent(intent: I) = intent(intent)

  fun dispatch(intent: I) = intent(intent)

  fun send(intent: I) = intent(intent)

  fun emit(intent: I) = intent(intent)

  /**
   * Handles one intent. A controller overrides this, or one of the names below that it calls.
   */
  protected open suspend fun process(intent: I) = handleIntent(intent)

  protected open suspend fun handleIntent(intent: I) = handleAction(intent)

  protected open suspend fun handleAction(action: I) {}

  /**
   * The reducer gets the current model both as receiver and as argument, so `{ copy(...) }`,
   * `{ it.copy(...) }` and `{ model -> ... }` all read it. A reducer object of type (M) -> M goes
   * to the overload below.
   */
  protected suspend fun reduce(reducer: M.(M) -> M) {
    reducers.emit { reducer(this) }
  }

  protected suspend fun model(reducer: M.(M) -> M) = reduce(reducer)

  protected suspend fun reduceSuspend(reducer: M.(M) -> M) = reduce(reducer)

  protected suspend fun Controller<M, I>.reduce(action: (M) -> M) {
    reducers.emit(action)
  }

  /**
   * Goes through the reducer flow so it stays in order with reduce calls.
   */
  protected suspend fun emitModel(model: M) {
    reducers.emit { model }
  }

  protected suspend fun setModel(model: M) = emitModel(model)

  fun stop() {
    logger.d { "$this # stop()" }
    // Cancels the given coroutineScope itself, which stops both collectors.
    cancel()
  }

  fun stop2() = stop()

  fun dispose() = stop()
}
