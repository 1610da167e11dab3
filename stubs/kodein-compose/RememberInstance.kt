// Stand-in for Kodein-Compose's rememberInstance (org.kodein.di.compose), compiled with the main sources.
package org.kodein.di.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.di.provideDi
import org.kodein.di.LazyDelegate
import org.kodein.di.instance
import kotlin.reflect.KProperty

// The only Kodein-Compose build served here (kodein-di-framework-compose-android-debug 7.10.0) was
// compiled against an older Kodein DI: its inline rememberInstance calls a DIAware.Instance that
// Kodein DI 7.25 no longer has (NoSuchMethodError). The app calls only rememberInstance, so it is
// declared here over Kodein DI 7.25, retrieving from the container the screens use (provideDi).
// Kodein's LazyDelegate makes a new Lazy each time `by` uses it, that is on each recomposition:
// the remembered delegate keeps its first one, so the instance lives as long as the composition.

/** The instance bound for [T], retrieved once per composition. */
@Composable
inline fun <reified T : Any> rememberInstance(tag: Any? = null): LazyDelegate<T> {
    val di = provideDi()
    return remember(di) { di.instance<T>(tag).once() }
}

/** The instance a factory binding builds for the argument [arg] gives. */
@Composable
inline fun <reified A : Any, reified T : Any> rememberInstance(tag: Any? = null, noinline arg: () -> A): LazyDelegate<T> {
    val di = provideDi()
    return remember(di) { di.instance<A, T>(tag, arg).once() }
}

/** This delegate, giving the Lazy it gave first each time it is used again. */
@PublishedApi
internal fun <T> LazyDelegate<T>.once(): LazyDelegate<T> = object : LazyDelegate<T> {
    private var lazy: Lazy<T>? = null

    override fun provideDelegate(receiver: Any?, prop: KProperty<Any?>): Lazy<T> =
        lazy ?: this@once.provideDelegate(receiver, prop).also { lazy = it }
}
