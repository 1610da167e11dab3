/*
 * Declares a suspending call with no input whose Result carries no value.
 */
package app.search4

import app.net.call.SuspendResultCall

interface ClearSearchUseCase: SuspendResultCall<Unit>
