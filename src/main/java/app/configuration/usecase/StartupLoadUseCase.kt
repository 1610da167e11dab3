/*
 * Contract for a startup load call that yields a Result of Unit.
 */
package app.configuration.usecase

import app.net.call.SuspendResultCall

interface StartupLoadUseCase: SuspendResultCall<Unit>
