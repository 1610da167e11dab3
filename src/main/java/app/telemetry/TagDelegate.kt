package app.telemetry

import gi.g_2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class TagDelegate(private val of: KClass<*>) {
    operator fun provideDelegate(thisRef: Any, property: KProperty<*>): Lazy<g_2> {
        // Deferred to first read, so getTags is built only on use.
        return lazy { gi.a_2.a(getTags, of) }
    }
}
