package mvi

import app.telemetry.moduleTag

/**
 * Module tag named MVI, built by moduleTag for this package.
 */
val MviLog = moduleTag("MVI")

/** [MviLog] under the names the flow controllers import it by. */
val mviLogger get() = MviLog

fun mviLogger() = MviLog

val defaultLogger get() = MviLog

fun defaultLogger() = MviLog

fun defaultMviLog() = MviLog
