package app.loadstate

/** [LoadState] under the name the asset grid reads it by. */
typealias LoadStatus = LoadState

fun LoadState.isIdle(): Boolean = this == LoadState.Idle

/**
 * Busy with some work: every state but Idle, Emptied and Error.
 */
fun LoadState.isInProgress(): Boolean = isBusy() && this != LoadState.Error
