/*
 * Contract for a suspend call that clears cached user state, returning Unit.
 */
package app.configuration.usecase

import app.net.call.SuspendResultCall

interface ClearUserCacheUseCase : SuspendResultCall<Unit>
