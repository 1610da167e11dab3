/*
 * Kodein DI module for the teams feature: API clients and use cases are bound as providers, while
 * the repository and observable teams are shared singletons.
 */
package app.bindings

import teams.api.ApiBase
import teams.api.ApiBaseImpl
import teams.api.UserTeamsApi
import teams.api.UserTeamsApiImpl
import lorvenex.TeamIdProvider
import app.teams.ObservableTeams
import app.teams.ObservableTeamsImpl
import app.teams.SelectedTeam
import app.teams.UserTeamsProvider
import app.teams.UserTeamsRepository
import app.network.api.BaseUrl
import teams2.ChangeActiveTeamUseCase
import teams2.ChangeActiveTeamUseCaseImpl
import teams2.FetchTeamsUseCase
import teams2.FetchTeamsUseCaseImpl
import app.account2.UserDataSource
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.bindSingletonOf
import org.kodein.di.delegate
import org.kodein.di.instance

val teamsModule by DI.Module {
    // A provider builds a new client on each retrieval and reads the url from the BaseUrl binding
    // at that moment.
    bindProvider<UserTeamsApi> { UserTeamsApiImpl(instance(), instance<BaseUrl>().url) }
    bindProvider<ApiBase> { ApiBaseImpl(instance(), instance<BaseUrl>().url) }
    // As a singleton, every consumer shares one repository instance.
    bindSingleton<UserTeamsProvider> { UserTeamsRepository(instance(), instance(), instance()) }
    bindSingletonOf<ObservableTeams>(::ObservableTeamsImpl)
    // TeamIdProvider and SelectedTeam both resolve to the UserDataSource binding
    delegate<TeamIdProvider>().to<SelectedTeam>()
    // UserDataSource must be bound elsewhere in the same container, or resolving either delegate
    // fails at retrieval.
    delegate<SelectedTeam>().to<UserDataSource>()
    bindProvider<FetchTeamsUseCase> { FetchTeamsUseCaseImpl(instance(), instance()) }
    bindProvider<ChangeActiveTeamUseCase> { ChangeActiveTeamUseCaseImpl(instance(), instance(), instance()) }
}
