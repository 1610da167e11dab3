package app.di

import yh.c_2

internal object DefaultDiProvider : () -> c_2? {
    /**
     * Null means no instance was provided through LocalDi.
     */
    override fun invoke(): c_2? = null
}
