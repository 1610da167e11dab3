package logging

import kotlin.reflect.KClass
import org.kodein.log.newLogger

/**
 * The app logs through Kodein-Log: these are its logger and factory under the names the app uses.
 */
typealias Logger = org.kodein.log.Logger

typealias LoggerFactory = org.kodein.log.LoggerFactory

/** A logger tagged with the class [of]. */
fun logger(loggerFactory: LoggerFactory, of: KClass<*>): Logger = loggerFactory.newLogger(of)

@JvmName("newLogger")
fun LoggerFactory.logger(of: KClass<*>): Logger = newLogger(of)

fun LoggerFactory.getLogger(of: KClass<*>): Logger = newLogger(of)

fun Logger.d(msg: () -> String) = debug(msg)

fun Logger.e(cause: Throwable) = error(cause)

fun Logger.e(cause: Throwable? = null, msg: () -> String) = error(cause, msg)
