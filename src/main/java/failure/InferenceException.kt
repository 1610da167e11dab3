/*
 * Exception that carries only a message, with no cause attached.
 */
package failure

class InferenceException(message: String) : kotlin.Exception(
    message
)
