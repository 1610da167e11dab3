/*
 * An unchecked exception with a message and cause. Its empty companion can host extensions.
 */
package errors

class WrappedException(message: String, e: Throwable) : RuntimeException(message, e) {
    companion object {}
}
