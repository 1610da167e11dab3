package contextregistry

import android.content.Context

/** Told by [ContextRegistry] when a context is set, or at once when added after one was set. */
fun interface ContextListener {
    fun onContextAvailable(context: Context)
}
