/*
 * Wraps a Kodein lazy delegate, creating its Lazy once and reusing it for every later property.
 */
package app.di

import kotlin.reflect.KProperty

class LazyDelegate<V : Any>(

    private val base: org.kodein.di.LazyDelegate<V>

) : org.kodein.di.LazyDelegate<V> {

    private var cachedLazy: Lazy<V>? = null

    override fun provideDelegate(

        thisRef: Any?,

        prop: KProperty<Any?>

    ): Lazy<V> {

        // thisRef is dropped, and later props never reach base.
        return cachedLazy ?: base.provideDelegate(null, prop).also { cachedLazy = it }

    }

}
