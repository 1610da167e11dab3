package app.bindings

import account.AccountAPI
import account.AccountAPIImpl
import account.AuthDelegate
import analytics.AnalyticsUseCase
import app.account2.AccountManager
import app.account2.AccountManagerImpl
import app.account2.AccountSession
import app.account2.AuthenticationManagerImpl
import app.account2.UserDataSource
import app.configuration.usecase.ClearUserCacheUseCase
import app.configuration.usecase.StartupLoadUseCase
import app.domain.auth.AuthenticateUseCase
import app.domain.auth.AuthenticateUseCaseImpl
import app.domain.auth.AuthenticationLogoutUseCase
import app.domain.auth.CurrentUserFlowUseCase
import app.domain.auth.CheckCredentialsUseCase
import app.domain.auth.CheckCredentialsUseCaseImpl
import app.domain.auth.CurrentUserFlowUseCaseImpl
import app.domain.auth.CurrentUserUseCase
import app.domain.auth.CurrentUserUseCaseImpl
import app.domain.auth.LoginUseCase
import app.domain.auth.LoginUseCaseImpl
import app.domain.auth.LogoutUseCase
import app.domain.auth.LogoutUseCaseImpl
import app.domain.auth.SessionUseCase
import app.network.api.BaseUrl
import app.profile.DeleteAccountUseCase
import app.profile.DeleteAccountUseCaseImpl
import app.profile.GetUserSettingsUseCase
import app.profile.GetUserSettingsUseCaseImpl
import app.profile.GetUserUseCase
import app.profile.GetUserUseCaseImpl
import app.teams.ObservableTeams
import app.teams.SelectedTeam
import authentication.code.CodeAuthenticationController
import authentication.flow.AuthenticationFlowController
import businessmanager.BusinessManager
import io.ktor.client.HttpClient
import logging.LoggerFactory
import model.ModelSource
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.bindProviderOf
import org.kodein.di.bindSingleton
import org.kodein.di.delegate
import org.kodein.di.instance
import user.authentication.email.EmailAuthenticationController
import user.profile.UserProfileController

val userModule by DI.Module {
    // The base URL is read once, when this singleton is first built.
    bindSingleton<AccountAPI> { AccountAPIImpl(instance<HttpClient>(), instance<BaseUrl>().url) }
    // Singleton, so every use case below receives the same session instance within this container.
    bindSingleton<AccountSession> {
        AuthenticationManagerImpl(
            instance<AuthDelegate>(),
            instance<BusinessManager>(),
            instance<LoggerFactory>(),
        )
    }

    // ModelSource lookups resolve to the same AccountSession singleton, so code asking for either
    // type shares one session object.
    delegate<ModelSource>().to<AccountSession>()

    bindSingleton<AccountManager> {
        AccountManagerImpl(
            instance<AccountAPI>(),
            instance<BusinessManager>(),
        )
    }

    // Domain UseCase
    bindProvider<AuthenticateUseCase> {
        // Providers build a new use case on every lookup. The session and account manager they
        // receive are still the shared singletons.
        AuthenticateUseCaseImpl(
            instance<AccountSession>(),
            instance<UserDataSource>(),
        )
    }
    bindProvider<CheckCredentialsUseCase> {
        CheckCredentialsUseCaseImpl(
            authenticationManager = instance<AccountSession>(),
            accountManager = instance<AccountManager>(),
            userSettingsManager = instance<UserDataSource>(),
        )
    }
    bindProvider<LoginUseCase> {
        LoginUseCaseImpl(
            instance<AccountSession>(),
            instance<UserDataSource>(),
            instance<StartupLoadUseCase>(),
            instance<LoggerFactory>(),
        )
    }
    bindProvider<CurrentUserFlowUseCase> { CurrentUserFlowUseCaseImpl(instance<AccountSession>()) }
    bindProvider<GetUserSettingsUseCase> { GetUserSettingsUseCaseImpl(instance<UserDataSource>()) }
    bindProvider<GetUserUseCase> {
        GetUserUseCaseImpl(
            instance<AccountManager>(),
            instance<UserDataSource>(),
        )
    }
    bindProvider<CurrentUserUseCase> { CurrentUserUseCaseImpl(instance<AccountSession>()) }
    // LogoutUseCase clears a failed sign-in; SessionUseCase is the full logout.
    bindProvider<LogoutUseCase> { AuthenticationLogoutUseCase(instance<AccountSession>()) }
    bindProvider<SessionUseCase> {
        LogoutUseCaseImpl(
            instance<AccountSession>(),
            instance<UserDataSource>(),
            instance<ClearUserCacheUseCase>(),
            instance<SelectedTeam>(),
            instance<ObservableTeams>(),
            instance<LoggerFactory>(),
        )
    }
    // SessionUseCase is a provider, so this gets its own fresh logout use case rather than one
    // shared with other callers.
    bindProvider<DeleteAccountUseCase> {
        DeleteAccountUseCaseImpl(
            instance<AccountManager>(),
            instance<SessionUseCase>()
        )
    }

    // Controller
    bindProvider<AuthenticationFlowController> { AuthenticationFlowController(context) }
    // Constructor reference: each constructor parameter is resolved by type from this container,
    // so every parameter type needs a binding.
    bindProviderOf(::EmailAuthenticationController)
    // Factory keyed by the login code: each lookup must pass a String, and each call builds a new
    // controller for that code.
    bindFactory<String, CodeAuthenticationController> { loginCode: String ->
        CodeAuthenticationController(
            loginCode,
            instance<LoginUseCase>(),
            instance<SessionUseCase>(),
            instance<AnalyticsUseCase>(),
        )
    }
    bindProviderOf(::UserProfileController)
}
