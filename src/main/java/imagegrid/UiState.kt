/*
 * Lists the grid's UI states: Normal, the default, plus loading, generating, saving and deleting
 * work.
 */
package imagegrid

enum class UiState {
    Normal,
    Refreshing,
    Loading,
    Generating,
    Saving,
    Deleting;

    companion object {
        val defaultState = Normal
    }
}
