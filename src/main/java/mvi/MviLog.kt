package mvi

import app.telemetry.moduleTag

/**
 * Module tag named MVI, built by moduleTag for this package.
 */
val MviLog = moduleTag("MVI")
