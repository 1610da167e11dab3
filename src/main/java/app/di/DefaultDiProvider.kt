/*
 * A default factory that always yields no container (null).
 */
package app.di

import org.kodein.di.DI

internal object DefaultDiProvider : () -> DI? {
    override fun invoke(): DI? = null
}
