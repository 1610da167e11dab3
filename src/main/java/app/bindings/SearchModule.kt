/*
 * Wires search into a Kodein DI module: the API client is built from the shared HttpClient and
 * base URL, the SearchManager sits on that API, and the use cases are factories keyed by a
 * SearchManager argument. SearchController resolves one manager and hands it to both use cases it
 * needs.
 */
package app.bindings

import analytics.AnalyticsUseCase
import app.asset.TagStore
import app.asset.usecase.AssetByUriUseCase
import app.assetaction.SearchController
import app.domain.search.SearchManager
import app.domain.search.SearchManagerImpl
import app.network.api.BaseUrl
import app.search3.SearchApi
import app.search3.SearchApiImpl
import app.search4.ClearSearchUseCase
import app.search4.ClearSearchUseCaseImpl
import app.search4.LaunchSearchUseCase
import app.search4.LaunchSearchUseCaseImpl
import app.search4.LoadNextSearchPageUseCase
import app.search4.LoadNextSearchPageUseCaseImpl
import io.ktor.client.HttpClient
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance
import search.flow.SearchFlowController

val searchModule by DI.Module {
  bindProvider<SearchApi> {
    val client = instance<HttpClient>()
    val baseUrl = instance<BaseUrl>()
    // Only the url value of the bound BaseUrl is passed on, not the BaseUrl object itself.
    SearchApiImpl(
      client = client,
      baseURL = baseUrl.url,
    )
  }
  bindProvider<SearchManager> {
    val searchApi = instance<SearchApi>()
    SearchManagerImpl(
      searchApi = searchApi,
    )
  }

  // Use cases are created per search manager passed as the factory argument
  bindFactory<SearchManager, LaunchSearchUseCase> {
    val analytics = instance<AnalyticsUseCase>()
    LaunchSearchUseCaseImpl(
      searchManager = it,
      logAnalytics = analytics,
    )
  }
  bindFactory<SearchManager, LoadNextSearchPageUseCase> {
    LoadNextSearchPageUseCaseImpl(
      searchManager = it,
    )
  }
  bindFactory<SearchManager, ClearSearchUseCase> {
    ClearSearchUseCaseImpl(
      searchManager = it,
    )
  }

  bindProvider<SearchFlowController> {
    // The controller gets the DI container itself and resolves its own dependencies from it.
    SearchFlowController(di)
  }

  bindProvider<SearchController> {
    val manager = instance<SearchManager>()
    // A provider builds a new manager on each request, so both use cases get this one instance.
    // That way launching a search and loading the next page work on the same manager.
    val search = instance<SearchManager, LaunchSearchUseCase>(arg = manager)
    val queries = instance<SearchManager, LoadNextSearchPageUseCase>(arg = manager)
    val assetsBy = instance<AssetByUriUseCase>()
    val tagStore = instance<TagStore>()
    val analytics = instance<AnalyticsUseCase>()
    SearchController(
      observableAssets = tagStore,
      launchSearch = search,
      nextSearchPage = queries,
      uploadAsset = assetsBy,
      logAnalytics = analytics,
    )
  }
}
