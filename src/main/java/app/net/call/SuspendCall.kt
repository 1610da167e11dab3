package app.net.call

import kotlinx.coroutines.flow.Flow

/**
 * Suspending call with no input whose outcome comes back as a Flow of R.
 */
interface SuspendCall<R> {
    suspend fun call(): Flow<R>
}
