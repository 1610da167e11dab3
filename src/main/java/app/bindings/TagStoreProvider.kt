/*
 * Each call of this lambda builds a new InMemoryTagStore without any container lookups.
 */
package app.bindings

import app.asset.InMemoryTagStore
import app.asset.TagStore
import org.kodein.di.DirectDI

internal val TagStoreProvider: DirectDI.() -> TagStore = {
    InMemoryTagStore()
}
