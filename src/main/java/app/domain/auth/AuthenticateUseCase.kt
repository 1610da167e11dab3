/*
 * Authentication contract: takes an email string and returns a Result of Unit.
 */
package app.domain.auth

import app.net.call.ResultCall

interface AuthenticateUseCase : ResultCall<String, Unit>
