package mvi

import app.telemetry.getTags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import logging.LoggerFactory
import logging.logger

abstract class Controller<M : ViewState, I : MVI.Intent>(
  initialModel: M,
  coroutineScope: CoroutineScope = MainScope(),
  loggerFactory: LoggerFactory = getTags()
) : CoroutineScope by coroutineScope {

  protected val logger: Logger = logger(loggerFactory, this::class)

  private val mutableState = MutableStateFlow(initialModel)
  val state = mutableState.asStateFlow()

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

  protected abstract suspend fun process(intent: I)

  protected suspend fun reduce(reducer: M.() -> M) {
    reducers.emit(reducer)
  }

  /**
   * Goes through the reducer flow so it stays in order with reduce calls.
   */
  protected suspend fun emitModel(model: M) {
    reducers.emit { model }
  }

  fun stop() {
    logger.d { "$this # stop()" }
    // Cancels the given coroutineScope itself, which stops both collectors.
    cancel()
  }
}
