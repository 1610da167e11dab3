/*
 * Singleton navigation event requesting a backward step; prints as "Back".
 */
package asset.list.flow

/** Navigates back. */
internal data object BackAction : NavEvent {
    override fun toString() = "Back"
}
