package logging

/**
 * Creates a logger with the given name.
 */
public fun loggerFor(name: String): org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(name)
