/*
 * Notification kinds, with a lenient parse from their exact constant names.
 */
package app.notification

enum class NotificationType {

    CONFIRM,
    ERROR,
    INFO;

    companion object {

        fun parse(string: String?): NotificationType? {
            // Null input, or a name that matches no constant exactly, returns null instead of
            // throwing.
            return try {
                string?.let(NotificationType::valueOf)
            }
            catch (throwable: Throwable) {
                null
            }
        }
    }

}
