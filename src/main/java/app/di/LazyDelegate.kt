package app.di

import yh.r_2
import kotlin.reflect.KProperty

class LazyDelegate<V : Any>(

    private val base: r_2<V>

) : r_2<V> {

    private var cachedLazy: Lazy<V>? = null

    override fun provideDelegate(

        thisRef: Any?,

        prop: KProperty<Any?>

    ): Lazy<V> {

        // Only the first call reaches base; later properties reuse that Lazy regardless of
        // thisRef.
        return cachedLazy ?: base.provideDelegate(null, prop).also { cachedLazy = it }

    }

}
