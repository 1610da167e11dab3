package app.logging

/**
 * A logger that prints plain messages; a message is kept only at or above the logger's level.
 */
interface Logger {
    /** In order of severity. */
    enum class LogLevel { DEBUG, INFO, WARN, ERROR }

    fun debug(message: String)
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)
}
