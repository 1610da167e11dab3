/*
 * Returns a new random UUID string on each call, with no shared counter.
 */
package app.di2

import java.util.UUID

object IdGenerator {
    fun generateId(): String {
        return UUID.randomUUID().toString()
    }
}
