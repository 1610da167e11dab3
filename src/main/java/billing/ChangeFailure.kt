/*
 * Sealed failures for add, update and remove changes; each can carry an optional reason, which
 * defaults to null.
 */
package billing

sealed class ChangeFailure : DomainException() {
    open val reason: String? = null

    data class NotUpdated(override val reason: String? = null) : ChangeFailure()

    data class NotAdded(override val reason: String? = null) : ChangeFailure()

    data class NotRemoved(override val reason: String? = null) : ChangeFailure()
}
