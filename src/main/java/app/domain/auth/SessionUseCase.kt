/*
 * Session contract: a suspending call with no input returning Result of Unit.
 */
package app.domain.auth

import app.net.call.SuspendResponseCall

interface SessionUseCase : SuspendResponseCall
