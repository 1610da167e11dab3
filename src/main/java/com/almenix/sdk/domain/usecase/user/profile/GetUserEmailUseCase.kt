/*
 * Maps the name GetUserEmailUseCase onto GetUserSettingsUseCase, with no code.
 */
package com.almenix.sdk.domain.usecase.user.profile

typealias GetUserEmailUseCase = app.profile.GetUserSettingsUseCase
