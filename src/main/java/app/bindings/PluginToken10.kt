package app.bindings

import app.state.Notifier
import org.kodein.type.TypeReference

/**
 * Token for the notifier service.
 */
@Suppress("unused")
internal class PluginToken10 : TypeReference<Notifier>()
