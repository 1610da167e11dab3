/*
 * Holds one Context and hands it to listeners: a listener added while a context is set is called
 * at once, and each setContext call notifies every listener.
 */
package contextregistry

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextRegistry {

    private val listeners = CopyOnWriteArraySet<ContextListener>()

    @Volatile
    private var context: Context? = null

    fun addListener(listener: ContextListener) {
        context?.let(listener::onContextAvailable)
        listeners.add(listener)
    }

    fun clear() {
        this.context = null
    }

    fun setContext(context: Context) {
        this.context = context
        for (listener in listeners) listener.onContextAvailable(context)
    }
}
