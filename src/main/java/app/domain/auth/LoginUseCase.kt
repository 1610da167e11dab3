/*
 * Login contract: takes an authentication code string and returns a Result of Unit.
 */
package app.domain.auth

import app.net.call.ResultCall

interface LoginUseCase : ResultCall<String, Unit>
