/*
 * Lists the phases a loading screen can move through, starting from Idle.
 */
package app.loadstate

enum class LoadState {
    Idle,
    Loading,
    LoadingDetails,
    Refreshing,
    Deleting,
    Saving,
    Updating,
    Emptied,
    Error;
    companion object {
        val initialState = Idle
    }
}
