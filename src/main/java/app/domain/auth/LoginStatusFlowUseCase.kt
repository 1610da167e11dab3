package app.domain.auth

/**
 * The name screens use for the stream of the authentication status.
 */
typealias LoginStatusFlowUseCase = CurrentUserFlowUseCase
