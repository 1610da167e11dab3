package app.net.call

import pg.c_2

/**
 * Same shape as SuspendCall, but each call takes one P.
 */
interface SuspendCallWithParam<P, R> {

    suspend fun call(param: P): c_2<R>
}
