package app.net.call

import pg.c_2

/**
 * Suspending call with no input whose outcome comes back as c_2 of R.
 */
interface SuspendCall<R> {
    suspend fun call(): c_2<R>
}
