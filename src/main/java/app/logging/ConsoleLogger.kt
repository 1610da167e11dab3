/*
 * Writes log messages to standard output, filtering each by level; the companion holds one shared
 * instance.
 */
package app.logging

class ConsoleLogger : Logger {
    var level = Logger.LogLevel.INFO
        private set

    private fun log(logLevel: Logger.LogLevel, message: String) {
        // Enums compare by declaration order, so messages whose level is declared at or after the
        // current level print.
        if (level <= logLevel) {
            println(message)
        }
    }

    override fun warn(message: String) = log(Logger.LogLevel.WARN, message)
    override fun error(message: String) = log(Logger.LogLevel.ERROR, message)
    override fun info(message: String) = log(Logger.LogLevel.INFO, message)
    override fun debug(message: String) = log(Logger.LogLevel.DEBUG, message)

    companion object {
        private val INSTANCE = ConsoleLogger()
        fun getInstance() = INSTANCE
    }
}
