/*
 * CurrentUserUseCase is reachable here under the name GetLoginStatusUseCase.
 */
package com.almenix.sdk.domain.usecase.user.auth

typealias GetLoginStatusUseCase = app.domain.auth.CurrentUserUseCase
