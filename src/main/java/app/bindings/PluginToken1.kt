package app.bindings

import analytics.AnalyticsUseCase
import org.kodein.type.TypeReference

/**
 * Token for the analytics use case.
 */
@Suppress("unused")
internal class PluginToken1 : TypeReference<AnalyticsUseCase>()
