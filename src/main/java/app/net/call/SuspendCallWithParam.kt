/*
 * Suspending call that takes one parameter and returns its outcome as a Flow of R.
 */
package app.net.call

import kotlinx.coroutines.flow.Flow

interface SuspendCallWithParam<P, R> {

    suspend fun call(param: P): Flow<R>
}
