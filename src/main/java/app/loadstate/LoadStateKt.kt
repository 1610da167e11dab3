/*
 * Every state except Idle and Emptied counts as busy, and isIdleOrEmptied returns the opposite.
 */
package app.loadstate

fun LoadState.isBusy(): Boolean {
    return when (this) {
        in listOf(LoadState.Idle, LoadState.Emptied) -> false
        else -> true
    }
}

fun LoadState.isIdleOrEmptied(): Boolean {
    return !isBusy()
}
