/*
 * Profile action that only logs a contact analytics event; prints as Contact.
 */
package user.profile

data object ContactAction : UserProfileAction {
    override fun toString(): String = "Contact"
}
