/*
 * A suspend Result call with no input for syncing model classes.
 */
package app.category

import app.net.call.SuspendResultCall

interface ModelClassSyncUseCase : SuspendResultCall<Unit>
