/*
 * Gives ShowNotificationUseCase the second name SendNotificationUseCase, so both names refer to
 * one type.
 */
package app.configuration.usecase

typealias SendNotificationUseCase = ShowNotificationUseCase
