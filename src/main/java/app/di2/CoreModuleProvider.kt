package app.di2

import app.telemetry.getTags
import logging.LoggerFactory
import org.kodein.di.DI
import org.kodein.di.bindSingleton

private val coreModule = DI.Module {
    // Built on first request; every later LoggerFactory lookup returns that same instance.
    bindSingleton<LoggerFactory> { getTags() }
}

// The module takes its name from this property.
val CoreDependencies: DI.Module by coreModule
