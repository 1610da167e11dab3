package app.events

import errors.WrappedException

/**
 * Receives the result of a controller action: either an output of type [T]
 * or an exception of type [U].
 */
interface ControllerListener<T, U> where U : WrappedException {

    /**
     * Output for the action that the controller executed.
     * @param output Success output
     */
    fun onSuccess(output: T)

    /**
     * Exception for the action that the controller executed.
     * @param error Failure output
     */
    fun onFailure(error: U)
}
