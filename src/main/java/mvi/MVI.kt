package mvi

/**
 * The two kinds of value a [Controller] deals in: the intents it is sent and the models it emits.
 */
interface MVI {
    /** Something a controller is asked to do. */
    interface Intent

    /** What a controller shows: each of its states is one. */
    interface Model
}

/** An intent, under the name the action types implement. */
typealias Action = MVI.Intent

/** A model, under the names the state types implement. */
typealias ViewState = MVI.Model

typealias State = MVI.Model

/** The same base under the name some flow controllers extend. */
typealias MviController<M, I> = Controller<M, I>
