/*
 * When used with by, gives each property a logger tagged with class of, created on first read.
 */
package app.telemetry

import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import org.kodein.log.Logger
import org.kodein.log.newLogger

class TagDelegate(private val of: KClass<*>) {
    operator fun provideDelegate(thisRef: Any, property: KProperty<*>): Lazy<Logger> {
        return lazy { getTags().newLogger(of) }
    }
}
